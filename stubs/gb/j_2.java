/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package gb;

public class j_2 {
    public j_2(Object a, Object c, Object i, boolean d, Object b, String e, Object f, Object h, Object g) {}
}
