package notification

import app.tasks.TaskRunner

/** Notification pre-permission dialog, type C ("allow" through TaskRunner 6). */
class NotificationTypeCDialog : NotificationDialog() {
    override fun onAllow() {
        TaskRunner(this, 6).run()
    }
}
