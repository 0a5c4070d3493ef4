package appsmonitoring

import androidx.lifecycle.ViewModel

/**
 * View model of the app details screen. The screen keeps its data in the fragment, so this one
 * holds nothing.
 */
class AppsMonitoringViewModel : ViewModel()
