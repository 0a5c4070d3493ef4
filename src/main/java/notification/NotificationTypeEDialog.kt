package notification

import android.os.Bundle
import android.view.View
import app.tasks.TaskRunner

/** Notification pre-permission dialog, type E: its title is painted with a gradient (TaskRunner 7) once laid out. */
class NotificationTypeEDialog : NotificationDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.post(TaskRunner(this, 7))
    }
}
