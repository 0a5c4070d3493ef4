/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package bb;

public class h_2<T> {
    public Descriptor descriptor;
    public static class Descriptor { public boolean b() { return false; } }
}
