/* Stand-in for an InMobi SDK internal, kept only for a library case of app/ui/dispatch/SwitchTask.kt or app/tasks/TaskRunner.kt that nothing constructs; nothing behind it. */
package com.inmobi.media;

public class v9_2 {
    public static void a(v9_2 target, android.net.Uri uri) {}
}
