/* Stand-in for a root-shell command of a file-manager library (Simple-File-Manager style RootHelpers): there is no root shell here, so the command runs as a plain process of this app. */
package commands;

import java.io.IOException;
import java.util.List;

public class ShellCommand {
    private final List<String> arguments;

    public ShellCommand(List<String> arguments) {
        this.arguments = arguments;
    }

    /** Runs the command and waits for it; returns its exit code, or -1 when it could not run. */
    public int run() {
        try {
            return new ProcessBuilder(arguments).inheritIO().start().waitFor();
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }
}
