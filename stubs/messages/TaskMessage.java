/* Stand-in for a receiver/message pair of unidentified origin, kept only for a case of app/ui/dispatch/SwitchTask.kt that nothing constructs; nothing behind it. */
package messages;

public class TaskMessage {
}
