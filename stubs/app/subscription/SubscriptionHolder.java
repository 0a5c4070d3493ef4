/* Stand-in for the billing library subscription holder, kept only for a case of app/tasks/TaskRunner.kt that nothing constructs; it holds no purchase. */
package app.subscription;

public class SubscriptionHolder {
    public Object listenerSource;
}
