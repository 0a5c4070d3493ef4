/*
 * Runs one of three fixed zero-argument jobs, chosen by kind, over three captured values. Kind 1
 * finishes a file copy by carrying over the modification time and rescanning the destination. Kind
 * 2 starts a batch job over a list of items for a list adapter. The default kind merges two
 * boolean results held in references into a deferred pair.
 */
package app.dispatch

import androidx.room.BatchCallback
import android.content.SharedPreferences
import h4.FileScanHelper
import h4.FileTransferTask
import filelist.FileListAdapter
import java.util.Objects
import k5.FileBatchProcessor
import kotlin.jvm.internal.Ref
import com.utils.antivirustoolkit.data.file_manager.FileDirItem
import kotlin.Pair as BooleanPair
import kotlinx.coroutines.CompletableDeferred
import config.ConfigUtils

/**
 * Each kind expects fixed types in first, second and third, and a mismatch throws
 * ClassCastException at the cast. Any kind other than 1 or 2 takes the last branch.
 */
class LambdaDispatcher(private val first: Any?, private val second: Any?, private val kind: Int, private val third: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                val task = first as FileTransferTask
                val source = second as FileDirItem
                val destination = third as FileDirItem
                val activity = task.activity
                // The preference defaults to true, so when no value is stored the time is copied
                // and the destination is rescanned. A stored false skips both steps.
                if ((ConfigUtils.getConfig(activity).prefs as SharedPreferences).getBoolean("keep_last_modified", true)) {
                    task.copyLastModified(source, destination)
                    FileScanHelper.rescanPath(activity, destination.path, null)
                }
                Unit
            }
            2 -> {
                val items = first as ArrayList<*>
                val adapter = second as FileListAdapter
                val path = third as String
                val size = items.size
                // The item count is read before processing starts and is passed to the callback
                // together with the adapter.
                FileBatchProcessor(adapter.activity, 1).process(items, path, 0, BatchCallback(size, adapter))
                Unit
            }
            else -> {
                val firstResult = first as Ref.ObjectRef<*>
                val secondResult = second as Ref.ObjectRef<*>
                val result = third as CompletableDeferred<Any?>
                // Completes once both values are known: immediately on a false first value, otherwise only when both are true
                if (firstResult.element != null && secondResult.element != null && result.isActive) {
                    Objects.toString(firstResult.element)
                    Objects.toString(secondResult.element)
                    if (firstResult.element == false) {
                        result.complete(BooleanPair(firstResult.element!!, secondResult.element!!))
                    } else if (firstResult.element == true && secondResult.element == true) {
                        result.complete(BooleanPair(firstResult.element!!, secondResult.element!!))
                    }
                }
                Unit
            }
        }
    }
}
