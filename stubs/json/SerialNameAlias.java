/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package json;

public class SerialNameAlias {
    public String[] names() { return new String[0]; }
}
