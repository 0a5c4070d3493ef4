/*
 * Picks its work by kind. Kinds 0 and 1 act as a flow body that emits idle, then the repository's
 * result for one model, then pending. Any other kind starts two install attribution lookups at
 * once in the given scope. It merges their results with values read from shared preferences and
 * passes everything to the controller's report call.
 */
package app.adapter

import android.content.Context
import android.util.Log

import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull

import app.attribution.InstallAttributionFetcher
import app.attribution.InstallAttributionController
import com.utils.antivirustoolkit.ui.sensor_calibration.CalibrationTask

// kind 0 and 1 wrap a single repository insert with loading states; any other kind gathers install attribution
class AppSectionFlowCollector(
    private val kind: Int,
    private val host: Any,
    private val input: Any,
) : suspend (Any?) -> Unit {

    /**
     * The receiver must be a FlowCollector for kinds 0 and 1 and a CoroutineScope otherwise, or
     * the cast throws ClassCastException.
     */
    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val collector = receiver as FlowCollector<Any>
                collector.emit(PendingState.idle)
                // host must be a TaggedAdapter whose target is a TrackingRepository. The insert
                // suspends until the DAO returns, so collectors see idle before the write and the
                // success state after it.
                val state = ((host as TaggedAdapter).target as TrackingRepository).insertAppSection(input as AppSectionModel)
                collector.emit(state)
                collector.emit(PendingState.pending)
            }
            1 -> {
                val collector = receiver as FlowCollector<Any>
                collector.emit(PendingState.idle)
                // This follows the same sequence as kind 0, through the sensor DAO's single
                // insert.
                val state = ((host as TaggedAdapter).target as TrackingRepository).insertSensor(input as SensorModel)
                collector.emit(state)
                collector.emit(PendingState.pending)
            }
            else -> fetchAttribution(receiver as CoroutineScope)
        }
    }

    /**
     * The opt-in covers Deferred.getCompleted, which reads a lookup that finished even though the
     * combined wait timed out.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
        private suspend fun fetchAttribution(scope: CoroutineScope) {
      val controller= this.host as InstallAttributionController
        var gclid: String?
        var cleanRef: String?
        val context=controller.context

        try {

            // Each lookup gets its own fetcher over the same controller and runs concurrently, so
            // their waits overlap.
            val gclidDeffer=scope.async { InstallAttributionFetcher(controller).fetchInstallReferrer() }
            val adjustCompletableDeferred =scope.async { InstallAttributionFetcher(controller).fetchAttribution() }
            val sourceCall= CalibrationTask(gclidDeffer,adjustCompletableDeferred,null,9)
            // both lookups get 30 seconds; whichever is still missing falls back to its finished result or a timeout marker
            val result_source= withTimeoutOrNull(30_000L,sourceCall)
            // getCompleted throws if that lookup failed. The outer catch then logs the error, and
            // no report is sent.
            val source_pair= result_source?.first ?:
            if(gclidDeffer.isCompleted) gclidDeffer.getCompleted()
            else Pair<String,String?>("timeout_ref",null)
            gclid= source_pair.first
            cleanRef=source_pair.second
            val adjustPair=result_source?.second ?:
            if(adjustCompletableDeferred.isCompleted) adjustCompletableDeferred.getCompleted()
            else Pair("timeout_adj",30)
            val adjustId: String =adjustPair.first
            val adid: Int=adjustPair.second

            // This stays null if reading preferences throws, and the report still goes out.
            var finalData: String? = null
            try {
                // A missing saved value becomes empty, so the prefix is at least the lone
                // separator "%".
                val analyticsDataStored = context.getSharedPreferences(
                    "analytics_prefs",
                    Context.MODE_PRIVATE
                ).getString("saved_adjust_data", null).orEmpty() + "%"

                val sourceprefs =
                    context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE)
                val rawReferrer = sourceprefs.getString("raw_referrers", null)
                val preInstallReferrer =
                    sourceprefs.getString("preinstall_system_installer_referrer", null)
                var finalMap: String? = null

                // The JSON object is appended only when at least one referrer is non-blank. If
                // nothing was saved and both are blank, finalData is just "%".
                if (!rawReferrer.isNullOrBlank() || !preInstallReferrer.isNullOrBlank()) {
                    val map = mapOf(
                        "raw_referrers" to rawReferrer,
                        "preinstall_system_installer_referrer" to preInstallReferrer
                    )
                    finalMap = com.google.gson.Gson().toJson(map)
                }

                finalData = analyticsDataStored + finalMap.orEmpty()
            } catch (e: Exception) {
            }


            // This runs with timeout markers in place of any lookup that never finished.
            InstallAttributionController.reportTracking(
                controller,
                cleanRef,
                gclid,
                adjustId,
                adid,
                finalData
            )

        } catch (e: Exception) {
            // Cancellation is rethrown; other errors from the lookups or the report are only logged.
            if (e is CancellationException) throw e
            Log.e(controller.logTag, "General tracking error: ${e.message}")
        }
    }

}
