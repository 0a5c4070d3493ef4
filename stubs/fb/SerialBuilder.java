/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/dispatch/ActionDispatcher.kt that nothing constructs; nothing behind it. */
package fb;

public class SerialBuilder {
    public java.util.List<String> elementNames;
    public db.SerialDescriptor getElementDescriptor(int index) { return null; }
}
