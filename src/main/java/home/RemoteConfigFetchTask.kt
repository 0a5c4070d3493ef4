package home

import app.adapter.MultiCaseFunction
import events.EventTracker
import com.utils.antivirustoolkit.ui.MainViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The one-time check MainActivity launches once a network is available ("adb_checked"): kind 1
 * sends the reCAPTCHA-scored "adb" event, whose score goes to Adjust (MultiCaseFunction 13) and
 * whose failure is dropped (MultiCaseFunction 14).
 */
class RemoteConfigFetchTask(
    val viewModel: MainViewModel,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventTracker.track("adb", MultiCaseFunction(13), MultiCaseFunction(14))
    }
}
