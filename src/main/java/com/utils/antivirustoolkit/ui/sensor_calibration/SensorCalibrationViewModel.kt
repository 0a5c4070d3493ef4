package com.utils.antivirustoolkit.ui.sensor_calibration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.adapter.AppRepository
import com.utils.antivirustoolkit.data.models.SensorModel

/** The sensor list screen: [sensors] is every stored sensor (filled from [sensorRows]). */
class SensorCalibrationViewModel(repository: AppRepository) : ViewModel() {
    @JvmField
    val sensors = MutableLiveData<List<SensorModel>>()

    @Suppress("UNCHECKED_CAST")
    val sensorRows = repository.getSensorsLiveData() as LiveData<List<SensorModel>?>
}
