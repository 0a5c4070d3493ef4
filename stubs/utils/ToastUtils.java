/* Stand-in for a Simple-Commons helper (renamed), kept only for library cases of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package utils;

public class ToastUtils {
    public static void showToast(android.content.Context context, int messageId, int length) {}
}
