package home

import com.utils.antivirustoolkit.ui.MainActivity

/**
 * Runs on MainActivity some time after a navigation; kind 5 follows openDashboard: back presses
 * get their default handling again, and the notification/battery prompts are checked.
 */
class DelayedAction(val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                activity.navigatedToDashboard = false
                // The prompts are dialog fragments: none is shown once the state is saved.
                if (!activity.supportFragmentManager.isStateSaved) activity.checkNotificationAndBattery()
            }
        }
    }
}
