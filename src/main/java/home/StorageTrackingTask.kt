package home

import android.os.Environment
import android.os.StatFs
import app.attribution.AdjustTracker
import com.utils.antivirustoolkit.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Background work launched by MainActivity.onCreate; kind 0 reads the internal storage's total
 * size and used share and hands them to the one-time Adjust storage events.
 */
class StorageTrackingTask(
    val activity: MainActivity,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        val used = total - stat.availableBytes
        with(AdjustTracker) {
            activity.trackTotalStorageOnce(total.toString())
            activity.trackUsedStorageOnce(if (total > 0) "${used * 100 / total}%" else null)
        }
    }
}
