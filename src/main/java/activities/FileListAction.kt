/*
 * Moves a batch of list items into another folder on a worker thread. invoke skips a move into the
 * source folder, raises the loading event on the shared MainViewModel and hands the work to
 * TaskScheduler. Each item is renamed, or else copied and then deleted. Any item whose target
 * exists or whose move fails marks the whole batch as failed. After the loop the storage scan
 * result is posted to the view model, and the toast and callback are sent back to the UI thread.
 */
package activities

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.files.ListItem
import events.Event
import com.utils.antivirustoolkit.data.file_manager.details.PasteCallback
import background.TaskScheduler
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.file_manager.FileScanner
import filelist.FileListAdapter
import com.utils.antivirustoolkit.ui.MainViewModel
import java.io.File

/**
 * Moves the selected [files] (all from [sourcePath]; [firstFile] is the first of them) into the
 * folder picked in the move dialog, rescans storage and then runs [afterPaste] on the main thread.
 */
class FileListAction(
    val adapter: FileListAdapter,
    val firstFile: ListItem,
    val files: List<ListItem>,
    val sourcePath: String,
    val afterPaste: PasteCallback
) : (String) -> Unit {
    override fun invoke(destination: String) {
        val activity = adapter.activity
        // Absolute paths are compared, so a relative and an absolute form of the same folder
        // match; such a move returns before any loading state is shown.
        if (File(destination).absolutePath == File(sourcePath).absolutePath) return
        val mainViewModel = ViewModelProvider(activity).get(MainViewModel::class.java)
        mainViewModel.loadingEvent.value = Event(true)
        // The list is copied before the background work starts, so later changes to files do not
        // change what is moved.
        val moved = ArrayList(files)
        TaskScheduler.submit {
            var failed = false
            for (item in moved) {
                val source = File(item.path)
                val target = File(destination, source.name)
                // An existing target is never overwritten and counts as a failure. renameTo is
                // tried first; if it fails, the item is copied, and the source is deleted only
                // when the copy succeeded.
                if (target.exists() || !(source.renameTo(target) ||
                        (source.copyRecursively(target) && source.deleteRecursively()))
                ) {
                    failed = true
                }
            }
            // The scan runs on the worker thread, so its result goes out with postValue rather
            // than a direct set.
            mainViewModel.permissionGranted.postValue(FileScanner.scan(android.os.Environment.getExternalStorageDirectory()))
            // afterPaste runs whether or not the batch failed; the toast appears only if at least
            // one item failed.
            activity.runOnUiThread {
                if (failed) Toast.makeText(activity, R.string.files_move_failed, Toast.LENGTH_SHORT).show()
                afterPaste()
            }
        }
    }
}
