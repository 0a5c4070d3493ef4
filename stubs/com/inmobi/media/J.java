/* Stand-in for an InMobi SDK internal, kept only for a library case of app/tasks/TaskRunner.kt that nothing constructs; nothing behind it. */
package com.inmobi.media;

public class J {
}
