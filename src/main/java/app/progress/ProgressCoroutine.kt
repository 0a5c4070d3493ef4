/*
 * Runs one LiveData update as a suspending block, chosen by an action code, with target and
 * argument cast to the types that code expects. Codes 0 and 2 post a DeviceStatus's device and
 * antivirus info from a progress or splash fragment. Code 1 sets the sensors list. Code 3 adds an
 * observer to an ActivityHandler's LiveData with observeForever, which has no lifecycle, so the
 * observer stays until a higher code removes the same instance.
 */
package app.progress

import androidx.lifecycle.Observer
import com.utils.antivirustoolkit.ui.progress.ProgressFragment
import com.utils.antivirustoolkit.ui.splash.SplashFragment
import handlers.ActivityHandler
import kotlinx.coroutines.CoroutineScope
import status.DeviceStatus
import com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel as SensorsViewModel

class ProgressCoroutine(val target: Any, val argument: Any, val action: Int) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            0 -> {
                val deviceStatus = argument as DeviceStatus
                val fragment = target as ProgressFragment
                // postValue hands the value to the main thread, so this branch works even when the
                // coroutine runs off it.
                fragment.mainViewModel.deviceInfoLiveData.postValue(deviceStatus.deviceInfo())
                fragment.mainViewModel.antivirusLiveData.postValue(deviceStatus.antivirusInfo())
            }
            1 -> {
                (target as SensorsViewModel).sensorsLiveData.value = argument as List<Nothing>
            }
            2 -> {
                val deviceStatus = argument as DeviceStatus
                val fragment = target as SplashFragment
                fragment.mainViewModel.deviceInfoLiveData.postValue(deviceStatus.deviceInfo())
                fragment.mainViewModel.antivirusLiveData.postValue(deviceStatus.antivirusInfo())
            }
            3 -> {
                (target as ActivityHandler).liveData.observeForever(argument as Observer<Any?>)
            }
            else -> {
                (target as ActivityHandler).liveData.removeObserver(argument as Observer<Any?>)
            }
        }
    }
}
