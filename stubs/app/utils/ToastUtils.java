/* Stand-in for a Simple-Commons helper (renamed), kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package app.utils;

public class ToastUtils {
    public static Config config(android.content.Context context) { return new Config(); }
    public static class Config { public Object prefs; public Object context; public String getDateFormat() { return null; } }
}
