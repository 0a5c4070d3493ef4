/* Stand-in for a renamed kotlinx.serialization / kotlin-stdlib internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package ib;

public class b_2 {
    public b_2(da.l_2 provider) {}
}
