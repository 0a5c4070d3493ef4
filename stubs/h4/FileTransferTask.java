/* Stand-in for a renamed Simple-Commons (file manager library) internal, kept only for library cases of app/dispatch/ActionDispatcher.kt / LambdaDispatcher.kt that nothing constructs; nothing behind it. */
package h4;

public class FileTransferTask {
    public android.app.Activity activity;
    public java.util.ArrayList<Object> transferredItems;
    public void copyLastModified(com.utils.antivirustoolkit.data.file_manager.FileDirItem source, com.utils.antivirustoolkit.data.file_manager.FileDirItem destination) {}
}
