package clicks

import android.app.Dialog
import android.view.View

/** Close button of a dialog (kind 11: MainActivity's policy dialog, kind 17: the dashboard's). */
class DialogClickListener(val kind: Int, val owner: Any?, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
