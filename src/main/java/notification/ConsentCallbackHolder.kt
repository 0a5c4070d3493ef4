package notification

import app.tasks3.TaskRunner

/** Notification pre-permission dialog, type B ("allow" through TaskRunner 5). */
class ConsentCallbackHolder : NotificationDialog() {
    override fun onAllow() {
        TaskRunner(this, 5).run()
    }
}
