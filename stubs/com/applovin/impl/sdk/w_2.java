/* Stand-in for an AppLovin SDK internal runnable (com.applovin.impl.sdk), kept only for a library case of app/dispatch/ActionDispatcher.kt that nothing constructs; nothing behind it. */
package com.applovin.impl.sdk;

public class w_2 implements Runnable {
    public w_2(int kind) {}
    public void run() {}
}
