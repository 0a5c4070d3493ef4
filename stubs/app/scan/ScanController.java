/* Stand-in for a scan controller of unidentified origin, kept only for a case of app/tasks/TaskRunner.kt that nothing constructs; nothing behind it. */
package app.scan;

public class ScanController {
    public void update() {}
}
