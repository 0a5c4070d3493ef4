package app.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AppRepository
import app.tasks.BackgroundTask
import kotlinx.coroutines.launch

/** The device-info screen's view model: opening the screen marks DEVICE_INFO as checked. */
class SystemViewModel(val repository: AppRepository) : ViewModel() {

    fun init() {
        viewModelScope.launch { BackgroundTask(this@SystemViewModel, 4).run() }
    }
}
