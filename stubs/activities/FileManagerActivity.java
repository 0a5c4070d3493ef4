/* Stand-in for a Simple-Commons helper (renamed), kept only for library cases of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package activities;

public class FileManagerActivity extends android.app.Activity {
    public String pendingTreePath;
}
