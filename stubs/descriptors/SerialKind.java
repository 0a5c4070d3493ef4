/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package descriptors;

public class SerialKind {
    public static final SerialKind ENUM = new SerialKind();
}
