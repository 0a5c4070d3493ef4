/* Stand-in for a renamed Gson internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package k3;

public interface o_2 {
    Object construct();
}
