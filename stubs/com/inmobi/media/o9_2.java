/* Stand-in for an InMobi SDK internal, kept only for a library case of app/ui/dispatch/SwitchClickListener.kt that nothing constructs; nothing behind it. */
package com.inmobi.media;

public class o9_2 {
    public static void a(o9_2 target, android.view.View clicked) {}
}
