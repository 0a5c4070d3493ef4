/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package serializers;

public class SerialBuilderImpl {
    public SerialBuilderImpl(String serialName, int elementsCount) {}
    public void addElement(String name, boolean isOptional) {}
}
