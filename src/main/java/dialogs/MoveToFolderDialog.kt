package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.utils.antivirustoolkit.R
import paths.PathUtils
import java.io.File

/**
 * The "move to folder" picker. It shows itself when built, starting at [startPath]: tapping a
 * folder opens it, ".." goes up, and "Move here" hands the open folder's path to [onPick].
 * Hidden folders are listed only when [showHidden] is set.
 */
class MoveToFolderDialog(
    val activity: Activity,
    val startPath: String,
    val showHidden: Boolean,
    val onPick: (String) -> Unit
) {
    init {
        show(startPath)
    }

    private fun show(path: String) {
        val folders = File(path).listFiles { file -> file.isDirectory && (showHidden || !file.name.startsWith(".")) }
            ?.sortedBy { it.name.lowercase() }
            ?: emptyList()
        val labels = ArrayList<String>()
        labels.add(activity.getString(R.string.files_parent_folder))
        labels.addAll(folders.map { it.name })
        AlertDialog.Builder(activity)
            .setTitle(path)
            .setItems(labels.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                show(if (which == 0) PathUtils.getParentPath(path) else folders[which - 1].absolutePath)
            }
            .setPositiveButton(R.string.files_move_here) { _, _ -> onPick(path) }
            .setNegativeButton(R.string.files_cancel, null)
            .show()
    }
}
