/* Stand-in for a renamed Gson internal, kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package n3;

public class c {
    public static Object a;
    public static String b(java.lang.reflect.Constructor<?> constructor) { return null; }
}
