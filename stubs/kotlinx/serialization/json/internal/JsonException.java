/* Stand-in for a renamed kotlinx.serialization internal, kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs; nothing behind it. */
package kotlinx.serialization.json.internal;

public class JsonException extends RuntimeException {
    public JsonException(String message) { super(message); }
}
