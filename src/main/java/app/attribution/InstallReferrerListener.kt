/*
 * Turns the install-referrer callbacks into a single resume of a suspended lookup. When setup
 * finishes it reads the referrer string, URL-decodes it and takes out the gclid parameter. A
 * failure code or an exception gives an error marker pair instead. The connection is ended in
 * every case. The isActive checks stop a cancelled or already resumed continuation from being
 * resumed.
 */
package app.attribution

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CancellableContinuation
import java.net.URLDecoder
import kotlin.coroutines.resume

/**
 * Install-referrer connection listener (kind 18): resumes the lookup with the referrer's gclid
 * and the decoded referrer, then closes the connection.
 */
class InstallReferrerListener(
    private val client: InstallReferrerClient,
    private val host: InstallAttributionController,
    private val kind: Int,
    private val continuation: CancellableContinuation<Pair<String, String?>>,
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // The default for a non-OK code, for example code 2 gives ("error_ref_2", null). It also
        // stands, with the OK code in it, when reading or decoding throws.
        var result = Pair<String, String?>("error_ref_$responseCode", null)
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                // A null referrer becomes an empty string, which gives the pair ("", "").
                val referrer = client.installReferrer.installReferrer ?: ""
                val cleanRef = URLDecoder.decode(referrer, "UTF-8")
                // The decoded string is split on &, then each part on its first =. The value of
                // the first gclid key is taken, or an empty string when there is none. Example:
                // "utm_source=x&gclid=abc" gives "abc".
                val gclid = cleanRef.split("&").map { it.split("=", limit = 2) }
                    .firstOrNull { it[0] == "gclid" }?.getOrNull(1) ?: ""
                result = Pair(gclid, cleanRef)
            }
        } catch (e: Exception) {
            Log.e(host.logTag, "Install referrer error: ${e.message}")
        } finally {
            // endConnection is wrapped in its own try, so a failure there cannot skip the resume
            // below.
            try {
                client.endConnection()
            } catch (_: Exception) {
            }
        }
        // The first element is the gclid and the second is the decoded referrer, or null on error.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onInstallReferrerServiceDisconnected() {
        // A disconnect before setup finishes resumes with a marker; after a resume isActive is
        // false, so this does nothing.
        if (continuation.isActive) continuation.resume(Pair("disconnected_ref", null))
    }
}
