/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package gb;

public class c {
    public static final c d_3 = new c();
    public Config a = new Config();
    public ib.i_2 b;
    public static class Config { public Object a; public Object b; public Object c; public boolean d; public Object e; public String f = "    "; public Object g; public Object h; public Object i; }
}
