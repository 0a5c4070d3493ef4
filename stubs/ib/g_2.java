/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package ib;

public class g_2 {
    public void c(ka.c type, da.l_2 callback, boolean allowOverwrite) {}
    public void e(ka.c type, da.l_2 callback, boolean allowOverwrite) {}
    public void i(ka.c type, Object provider, boolean allowOverwrite) {}
    public void f(ka.c type, ka.c valueType, bb.c serializer, boolean allowOverwrite) {}
}
