/* Stand-in for Simple-Commons FingerprintTab, kept only for a library case of app/tasks/TaskRunner.kt that nothing constructs; nothing behind it. */
package com.simplemobiletools.commons.views;

public class FingerprintTab {
    public void d() {}
}
