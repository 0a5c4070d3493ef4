/* Stand-in for a Mintegral SDK internal, kept only for a library case of app/ui/dispatch/SwitchTask.kt that nothing constructs; nothing behind it. */
package com.mbridge.msdk.config.component.pipeline;

public class a_2 {
    public static void c(a_2 target, com.mbridge.msdk.config.component.base.b_2 value) {}
}
