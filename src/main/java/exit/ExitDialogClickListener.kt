package exit

import android.app.Dialog
import android.view.View

/** A click in the exit dialog: a button ([which] 0 or 1) or the close icon. Each dismisses it. */
class ExitDialogClickListener(
    val dialog: Dialog,
    val handler: ExitDialogHandler,
    val which: Int
) : View.OnClickListener {

    /** The close icon. */
    constructor(handler: ExitDialogHandler, dialog: Dialog) : this(dialog, handler, CLOSE)

    override fun onClick(v: View?) {
        dialog.dismiss()
        if (which == CLOSE) handler.onClose() else handler.onButton(which)
    }

    companion object {
        const val CLOSE = -1
    }
}
