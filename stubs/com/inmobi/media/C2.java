/* Stand-in for an InMobi SDK internal, kept only for a library case of app/ui/dispatch/SwitchClickListener.kt that nothing constructs; nothing behind it. */
package com.inmobi.media;

public class C2 {
    public static void a(C2 target, android.view.View clicked) {}
}
