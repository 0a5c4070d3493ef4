package notification

import app.tasks3.TaskRunner

/** Notification pre-permission dialog, type F ("allow" through TaskRunner 8). */
class NotificationTypeFDialog : NotificationDialog() {
    override fun onAllow() {
        TaskRunner(this, 8).run()
    }
}
