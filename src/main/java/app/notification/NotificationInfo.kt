/*
 * Holds the values for one notification. Every instance uses the same status icon, flags defaults
 * to 0, and subtext and channel are optional.
 */
package app.notification

import android.content.Intent
import com.utils.antivirustoolkit.R

class NotificationInfo(
    val title: String,
    val text: String,
    val intent: Intent?,
    val progress: Int,
    val maxProgress: Int,
    val flags: Int = 0,
    val subtext: String? = null,
    val channel: String? = null,
) {
    val iconResId = R.drawable.ic_notification_status
}
