package notification

import app.tasks.TaskRunner

/** Notification pre-permission dialog, type F ("allow" through TaskRunner 8). */
class NotificationTypeFDialog : NotificationDialog() {
    override fun onAllow() {
        TaskRunner(this, 8).run()
    }
}
