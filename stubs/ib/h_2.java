/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package ib;

public interface h_2 {
    void g(ka.c type, da.l_2 callback);
    void o(ka.c type, da.l_2 callback);
    void d(ka.c kClass, da.l_2 provider);
    void h(ka.c type, bb.c serializer);
    void b(ka.c type, ka.c valueType, bb.c serializer);
}
