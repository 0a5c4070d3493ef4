/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package serializers;

public class EnumDescriptor {
    public Enum<?>[] values = new Enum<?>[0];
}
