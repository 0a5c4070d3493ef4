package com.utils.antivirustoolkit.ui.dashboard


import androidx.lifecycle.viewModelScope
import app.tasks.BackgroundTask
import com.utils.antivirustoolkit.data.models.AppSectionModel
import kotlinx.coroutines.launch

/**
 * Observer body of the dashboard's lists, selected by [kind].
 */
class DashboardObserver(val viewModel: DashboardViewModel, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kind 0: the rows of the "sections" table. An empty table is seeded with one row per
            // section (BackgroundTask 2); the insert invalidates the table and brings the rows here.
            0 -> {
                val sections = value as List<AppSectionModel>?
                if (sections.isNullOrEmpty()) {
                    viewModel.viewModelScope.launch { BackgroundTask(viewModel, 2).run() }
                }
                viewModel.sectionsLiveData.value = sections
            }
            // Kinds 1 and 2: the sensor list or the section list changed, so the cards are rebuilt
            // with the sensors section's count of uncalibrated sensors.
            else -> viewModel.cardsLiveData.value = viewModel.updateSensorSectionCount()
        }
        return Unit
    }
}
