/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/dispatch/ActionDispatcher.kt that nothing constructs; nothing behind it. */
package fb;

public class TripleSerializer {
    public Serializer firstSerializer;
    public Serializer secondSerializer;
    public Serializer thirdSerializer;
    public static class Serializer { public Object descriptor; }
}
