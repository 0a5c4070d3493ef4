/* Stand-in for a renamed Glide internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package i0;

public interface j_2 {
    boolean n(Object data, java.io.File file, z.i_2 options);
}
