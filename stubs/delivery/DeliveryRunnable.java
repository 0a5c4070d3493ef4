/* Stand-in for a renamed Volley internal (ExecutorDelivery and its parts), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package delivery;

public class DeliveryRunnable implements Runnable {
    public DeliveryRunnable(net.Request<?> request, net.Response<?> response, task.Completion completion) {}
    public void run() {}
}
