package exit

import util.AppUtils
import com.utils.antivirustoolkit.ui.MainActivity
import sections.SectionType

/**
 * The exit dialog's buttons: 0 stays and opens the offered section (with its ad), 1 leaves
 * through [finalAction], and closing the dialog stores LAST_CLOSED_EXIT, which keeps the dialog
 * away for the next two minutes.
 */
class ExitDialogHandler(
    val activity: MainActivity,
    val section: SectionType,
    val isAppExit: Boolean,
    val finalAction: (Boolean, Boolean) -> Unit
) {
    fun onButton(which: Int) {
        when (which) {
            0 -> activity.openSection(section, true)
            1 -> finalAction(true, true)
        }
    }

    fun onClose() {
        AppUtils.putLong(activity, "LAST_CLOSED_EXIT", System.currentTimeMillis())
    }
}
