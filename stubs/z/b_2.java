/* Stand-in for a renamed Glide internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package z;

public interface b_2 {
    long skip(long count) throws java.io.IOException;
}
