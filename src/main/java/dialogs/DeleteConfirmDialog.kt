/*
 * Builds a two-button AlertDialog confirming a file deletion; only the positive button calls
 * onConfirm.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.utils.antivirustoolkit.R

/** Asks to confirm deleting the selected files; the delete button runs [onConfirm]. */
class DeleteConfirmDialog(val onConfirm: () -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.files_delete_title)
            .setMessage(R.string.files_delete_message)
            .setPositiveButton(R.string.files_delete) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.files_cancel, null)
            .create()
    }
}
