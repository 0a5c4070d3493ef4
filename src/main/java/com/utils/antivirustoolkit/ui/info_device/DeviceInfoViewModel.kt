package com.utils.antivirustoolkit.ui.info_device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AppRepository
import app.tasks.BackgroundTask
import kotlinx.coroutines.launch

/** The device-info screen's view model: opening the screen marks DEVICE_INFO as checked. */
class DeviceInfoViewModel(val repository: AppRepository) : ViewModel() {

    fun init() {
        viewModelScope.launch { BackgroundTask(this@DeviceInfoViewModel, 4).run() }
    }
}
