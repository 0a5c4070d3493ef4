package app.adapter

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel
import app.tasks.TaskContinuation
import util.AppUtils
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.dashboard.DashboardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sections.SectionType

/**
 * Observer bodies selected by [kind]; [a] and [b] are what each kind works on.
 */
class ObserverAction(val kind: Int, val a: Any?, val b: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kind 8: the dashboard's cards (a = DashboardFragment, b = its RecyclerView), in the
            // order of the sections, whatever order the rows come back in.
            8 -> {
                val fragment = a as DashboardFragment
                val recycler = b as RecyclerView
                val cards = ((value as List<AppSectionModel>?) ?: emptyList())
                    .sortedBy { card -> SectionType.values().firstOrNull { it.name == card.section }?.ordinal ?: Int.MAX_VALUE }
                val adapter = recycler.adapter as SectionAdapter?
                if (adapter == null) {
                    recycler.layoutManager = LinearLayoutManager(recycler.context)
                    recycler.adapter = SectionAdapter(cards, fragment)
                } else {
                    adapter.submit(cards)
                }
            }
            // Kind 9: the rows of the "sensors" table (a = the dashboard's view model, b = a
            // Context). An empty table gets the device's sensors (TaskContinuation 0). Once a
            // sensor is calibrated, the first calibration is done (FIRST_CALIBRATION false).
            9 -> {
                val viewModel = a as DashboardViewModel
                val context = b as Context?
                val sensors = value as List<SensorModel>?
                if (sensors.isNullOrEmpty()) {
                    if (context != null) {
                        viewModel.viewModelScope.launch(
                            block = TaskContinuation(viewModel, context, null, 0) as suspend CoroutineScope.() -> Unit
                        )
                    }
                } else if (context != null && sensors.any { it.isOk == true }) {
                    AppUtils.putBoolean(context, "FIRST_CALIBRATION", false)
                }
                viewModel.sensorsLiveData.value = sensors
            }
            // Kind 10: the reCAPTCHA score of action a goes to its onSuccess callback b.
            10 -> (b as (Double) -> Unit).invoke(value as Double)
        }
        return Unit
    }
}
