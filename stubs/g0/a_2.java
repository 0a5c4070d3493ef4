/* Stand-in for a renamed Glide internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package g0;

public class a_2 extends f0.q_2 {
    public a_2(app.adapter.TaggedAdapter factory) {}
}
