/* Stand-in for a renamed Glide internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package f0;

public class y_2 {
}
