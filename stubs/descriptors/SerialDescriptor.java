/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package descriptors;

public class SerialDescriptor {
    public SerialKind kind;
    public int elementCount() { return 0; }
    public java.util.List<Object> getElementAnnotations(int index) { return java.util.Collections.emptyList(); }
    public String getElementName(int index) { return null; }
}
