/*
 * A single-choice dialog over every SortType value. Labels are built in enum order, so a row's
 * index maps straight back to its SortType, and picking a row reports it and closes the dialog.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.utils.antivirustoolkit.R
import model.SortType

/** Lists the sort options with [current] checked; a pick goes to [onPick] as a SortType. */
class SortByFragment(val current: SortType, val onPick: (Any?) -> Any) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = SortType.values()
        val labels = types.map { getString(labelOf(it)) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.files_sort_by)
            .setSingleChoiceItems(labels, current.ordinal) { dialog, which ->
                onPick(types[which])
                // onPick has already received the choice by the time the dialog closes here.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.files_cancel, null)
            .create()
    }

    /**
     * This when is the function's expression body, so it must cover every SortType; a new constant
     * without a label here stops compilation.
     */
    private fun labelOf(type: SortType): Int = when (type) {
        SortType.NAME -> R.string.files_sort_name
        SortType.AZ -> R.string.files_sort_az
        SortType.ZA -> R.string.files_sort_za
        SortType.SIZE -> R.string.files_sort_size
        SortType.SIZE_MIN_MAX -> R.string.files_sort_size_min_max
        SortType.SIZE_MAX_MIN -> R.string.files_sort_size_max_min
        SortType.TIME -> R.string.files_sort_time
        SortType.TIME_MIN_MAX -> R.string.files_sort_time_min_max
        SortType.TIME_MAX_MIN -> R.string.files_sort_time_max_min
    }
}
