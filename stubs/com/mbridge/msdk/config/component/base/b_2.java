/* Stand-in for a Mintegral SDK internal, kept only for a library case of app/ui/dispatch/SwitchTask.kt that nothing constructs; nothing behind it. */
package com.mbridge.msdk.config.component.base;

public class b_2 {
}
