/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package ib;

public class a_2 {
    public a_2(bb.c serializer) {}
}
