/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/dispatch/ActionDispatcher.kt that nothing constructs; nothing behind it. */
package hb;

public class TreeEncoder {
    public java.util.ArrayList<Object> tags;
    public void putElement(Object node, String tag) {}
}
