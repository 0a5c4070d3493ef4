/* Stand-in for a renamed Volley internal (ExecutorDelivery and its parts), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package exec;

public class HandlerExecutor implements java.util.concurrent.Executor {
    public HandlerExecutor(android.os.Handler handler, int kind) {}
    public void execute(Runnable command) {}
}
