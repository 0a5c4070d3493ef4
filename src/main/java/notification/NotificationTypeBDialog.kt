package notification

import app.tasks.TaskRunner

/** Notification pre-permission dialog, type B ("allow" through TaskRunner 5). */
class NotificationTypeBDialog : NotificationDialog() {
    override fun onAllow() {
        TaskRunner(this, 5).run()
    }
}
