package app.attribution

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionReadListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the attribution lookup with the Adjust tracker token and the seconds waited since
 * [startTime].
 */
class AttributionCallback(
    private val startTime: Long,
    private val continuation: CancellableContinuation<Pair<String, Int>>,
) : OnAttributionReadListener {

    override fun onAttributionRead(attribution: AdjustAttribution?) {
        val seconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        if (continuation.isActive) {
            continuation.resume(Pair(attribution?.trackerToken ?: "no_attribution", seconds))
        }
    }
}
