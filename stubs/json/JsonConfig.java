/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package json;

public class JsonConfig {
    public NamingStrategy namingStrategy;
}
