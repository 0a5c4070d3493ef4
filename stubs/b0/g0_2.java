/* Stand-in for a renamed Glide internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package b0;

public class g0_2 {
    public java.util.Map<Object, Object> a = new java.util.HashMap<>();
}
