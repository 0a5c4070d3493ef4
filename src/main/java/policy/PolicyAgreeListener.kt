package policy

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import util.AppUtils

/**
 * OK of the policy dialog (kind 2: MainActivity, [owner] an activity; kind 4: the dashboard,
 * [owner] a fragment): stores the consent (ALREADY_AGREED_1), closes the dialog and runs
 * [callback] with true.
 */
class PolicyAgreeListener(
    val owner: Any,
    val callback: (Any?) -> Any?,
    val kind: Int,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = if (owner is Fragment) owner.requireContext() else owner as Context
        AppUtils.putBoolean(context, "ALREADY_AGREED_1", true)
        dialog.dismiss()
        callback(true)
    }
}
