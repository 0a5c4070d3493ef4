/* Stand-in for a renamed Glide internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package c0;

public class g_2 {
    public Object c(Class<?> type, int size) { return null; }
    public void g(Object array) {}
}
