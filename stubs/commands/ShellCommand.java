/* Stand-in for a root-shell helper of a file-manager library (Simple-File-Manager style RootHelpers), kept only for a case of kotlin/jvm/internal/y_2.java that nothing constructs; nothing behind it. */
package commands;

public class ShellCommand {
}
