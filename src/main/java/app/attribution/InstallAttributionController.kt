package app.attribution

import android.content.Context
import android.util.Log
import app.adapter.AppSectionFlowCollector
import com.utils.antivirustoolkit.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Gathers the install attribution (install referrer and Adjust attribution, 30 s at most) once
 * the splash screen has started, and reports it.
 */
class InstallAttributionController(activity: MainActivity) {
    val context: Context = activity.applicationContext
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val logTag = "InstallAttribution"

    /** The two lookups run as siblings in [scope], so the 30 s limit never waits on them. */
    suspend fun onAttach() {
        AppSectionFlowCollector(2, this, Unit).invoke(scope)
    }

    companion object {
        /** Logs the gathered attribution and keeps it in the "install_attribution" prefs. */
        fun reportTracking(
            controller: InstallAttributionController,
            cleanRef: String?,
            gclid: String?,
            adjustId: String,
            adid: Int,
            finalData: String?,
        ) {
            Log.i(controller.logTag, "referrer=$cleanRef gclid=$gclid adjust=$adjustId ($adid s) data=$finalData")
            controller.context.getSharedPreferences("install_attribution", Context.MODE_PRIVATE).edit()
                .putString("clean_referrer", cleanRef)
                .putString("gclid", gclid)
                .putString("adjust_attribution", adjustId)
                .putInt("adjust_seconds", adid)
                .putString("final_data", finalData)
                .apply()
        }
    }
}
