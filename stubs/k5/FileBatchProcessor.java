/* Stand-in for a renamed Simple-Commons (file manager library) internal, kept only for library cases of app/dispatch/ActionDispatcher.kt / LambdaDispatcher.kt that nothing constructs; nothing behind it. */
package k5;

public class FileBatchProcessor {
    public FileBatchProcessor(android.app.Activity activity, int mode) {}
    public void process(java.util.ArrayList<?> items, String path, int flags, Object callback) {}
}
