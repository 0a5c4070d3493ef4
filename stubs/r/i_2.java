/* Stand-in for a library helper of unidentified origin (renamed), kept only for a case of app/tasks/TaskRunner.kt that nothing constructs; nothing behind it. */
package r;

public class i_2 {
    public static void b(java.io.ByteArrayInputStream stream) {}
}
