/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package jsonvalidation;

public class JsonNamesValidator {
    public static void validate(descriptors.SerialDescriptor descriptor, json.JsonConfig config) {}
}
