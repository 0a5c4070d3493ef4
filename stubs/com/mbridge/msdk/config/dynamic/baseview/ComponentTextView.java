/* Stand-in for a Mintegral SDK internal, kept only for a library case of app/ui/dispatch/SwitchClickListener.kt that nothing constructs; nothing behind it. */
package com.mbridge.msdk.config.dynamic.baseview;

public class ComponentTextView {
    public static void a(ComponentTextView view, android.view.View clicked) {}
}
