/* Stand-in for a renamed Volley internal (ExecutorDelivery and its parts), kept only for library members of app/core/Helper.kt that nothing calls; nothing behind it. */
package task;

public class Completion {
}
