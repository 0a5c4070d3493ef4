package home

import com.utils.antivirustoolkit.ui.MainActivity
import sections.SectionType

/**
 * The "leave" action behind the exit dialog: invoked with (fromDialog, leave). From the dialog's
 * leave button it exits (or opens the dashboard) at once; without the dialog it falls back to the
 * press-again policy.
 */
class ExitActionCallback(
    val activity: MainActivity,
    val isAppExit: Boolean,
    val section: SectionType
) : (Boolean, Boolean) -> Unit {
    override fun invoke(fromDialog: Boolean, leave: Boolean) {
        if (!leave) return
        if (isAppExit) {
            if (fromDialog) activity.finishAffinity() else activity.confirmExit()
        } else {
            if (fromDialog) activity.openDashboard() else activity.confirmDashboardBack()
        }
    }
}
