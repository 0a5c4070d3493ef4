/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package ib;

public class i_2 {
    public static i_2 a;
    public void a(Object collector) {}
}
