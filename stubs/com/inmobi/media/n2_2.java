/* Stand-in for an InMobi SDK internal, kept only for a library case of app/ui/dispatch/SwitchTask.kt or app/tasks/TaskRunner.kt that nothing constructs; nothing behind it. */
package com.inmobi.media;

public class n2_2 {
}
