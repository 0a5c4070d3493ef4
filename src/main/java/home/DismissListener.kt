package home

import android.content.DialogInterface
import com.utils.antivirustoolkit.ui.MainActivity

/** Dismiss listener of MainActivity's dialogs; kind 1 is the policy dialog, which needs no clean-up. */
class DismissListener(val activity: MainActivity, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
