/* Stand-in for a Vungle SDK internal, kept only for a library case of app/ui/dispatch/SwitchTask.kt that nothing constructs; nothing behind it. */
package com.vungle.ads.internal.persistence;

public class FilePreferences {
    public static void a(FilePreferences target, java.util.HashMap<?, ?> values) {}
}
