/* Stand-in for a Simple-Commons helper (renamed), kept only for library cases of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package activities;

public class UiRunnable implements Runnable {
    public UiRunnable(int kind, kotlin.jvm.functions.Function1<Object, Object> callback) {}
    public void run() {}
}
