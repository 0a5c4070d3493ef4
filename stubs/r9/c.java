/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package r9;

public class c<T> {
    public static c<?> d;
    public boolean c_3;
    public int b;
    public c(int capacity) {}
    public void j() {}
}
