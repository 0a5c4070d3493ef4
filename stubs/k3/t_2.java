/* Stand-in for a renamed Gson internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package k3;

public class t_2 {
    public static Allocator a = new Allocator();
    public static class Allocator { public Object a(Class<?> type) { return null; } }
}
