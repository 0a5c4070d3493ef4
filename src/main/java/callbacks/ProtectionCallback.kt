package callbacks

import app.tasks.ActionRunnable

/** Result of a password check: on success the protected [action] runs. [kind] 0 is the only use. */
class ProtectionCallback(val action: ActionRunnable, val kind: Int) : (String, Int, Boolean) -> Unit {
    override fun invoke(hash: String, type: Int, success: Boolean) {
        if (success) {
            action.invoke()
        }
    }
}
