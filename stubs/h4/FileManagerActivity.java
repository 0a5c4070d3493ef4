/* Stand-in for a renamed Simple-Commons (file manager library) internal, kept only for library cases of app/dispatch/ActionDispatcher.kt / LambdaDispatcher.kt that nothing constructs; nothing behind it. */
package h4;

public class FileManagerActivity extends android.app.Activity {
}
