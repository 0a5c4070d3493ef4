/* Stand-in for a renamed Glide internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package f0;

public interface r_2 {
    q_2 m(y_2 multiFactory);
}
