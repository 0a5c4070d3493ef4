/*
 * Turns two callback-based install attribution lookups into suspend functions: one asks the Adjust
 * SDK for attribution, the other connects to the Play Install Referrer service. Each call suspends
 * until the callback object it creates resumes the continuation. The host supplies the Android
 * context for the referrer client.
 */
package app.attribution

import com.adjust.sdk.Adjust
import com.android.installreferrer.api.InstallReferrerClient
import kotlinx.coroutines.suspendCancellableCoroutine

class InstallAttributionFetcher(private val host: InstallAttributionController) {

    suspend fun fetchAttribution(): Pair<String, Int> = suspendCancellableCoroutine { continuation ->
        val startTime = System.currentTimeMillis()
        // The start time is taken just before the request and handed to the callback with the
        // continuation, which the callback must resume or the caller stays suspended.
        Adjust.getAttribution(AttributionCallback(startTime, continuation))
    }

    /**
     * Suspends until InstallReferrerListener resumes the continuation from the referrer connection
     * callback.
     */
    suspend fun fetchInstallReferrer(): Pair<String, String?> = suspendCancellableCoroutine { continuation ->
        val context = host.context
        // Each call builds a new client, and the listener receives it along with the host.
        val referrerClient = InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(
            InstallReferrerListener(
                referrerClient,
                host,
                18,
                continuation
            )
        )
    }
}
