package com.utils.antivirustoolkit.ui.apps_monitoring


/**
 * Observer of the list screen's choices: kind 1 the selected tab (order), kind 2 the permission
 * filter. Either change rebuilds the shown list.
 */
class AppsObserver(val fragment: AppsMonitoringFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> fragment.viewModel.applyFilters()
            else -> fragment.viewModel.applyFilters()
        }
        return Unit
    }
}
