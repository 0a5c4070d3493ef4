/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library helper of app/toolkit/util/CommonUtils.kt that nothing calls; nothing behind it. */
package gb;

public class h_2 {
    public Object a;
    public Object b;
    public Object c;
    public boolean d;
    public String e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public ib.i_2 j;
}
