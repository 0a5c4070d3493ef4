/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/dispatch/ActionDispatcher.kt that nothing constructs; nothing behind it. */
package mb;

public class PrefsHelper {
    public static Object buildSerialDescriptor(String serialName, Object kind, db.SerialDescriptor[] descriptors) { return null; }
}
