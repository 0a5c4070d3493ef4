/* Stand-in for a renamed Simple-Commons (file manager library) internal, kept only for library cases of app/dispatch/ActionDispatcher.kt / LambdaDispatcher.kt that nothing constructs; nothing behind it. */
package j4;

public interface ActionListener {
    void invoke(java.util.ArrayList<?> items);
}
