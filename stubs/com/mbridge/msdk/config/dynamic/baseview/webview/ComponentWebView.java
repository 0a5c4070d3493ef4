/* Stand-in for a Mintegral SDK internal, kept only for a library case of app/ui/dispatch/SwitchClickListener.kt that nothing constructs; nothing behind it. */
package com.mbridge.msdk.config.dynamic.baseview.webview;

public class ComponentWebView {
    public static void a(ComponentWebView view, android.view.View clicked) {}
}
