package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.utils.antivirustoolkit.R

/**
 * Lists the folder groups [all] with the [selected] ones checked; Apply hands the checked names
 * to [onApply] as a List<String> (empty = no filter).
 */
class GroupFilterFragment(
    val all: List<String>,
    val selected: List<String>,
    val onApply: (Any?) -> Any
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = all.toTypedArray()
        val checked = BooleanArray(names.size) { names[it] in selected }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.files_groups)
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.files_apply) { _, _ ->
                onApply(names.filterIndexed { index, _ -> checked[index] })
            }
            .setNegativeButton(R.string.files_cancel, null)
            .create()
    }
}
