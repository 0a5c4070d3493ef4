/*
 * Counts each changed lux reading as a sample through sampleEach.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.light

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel
import app.sensors.SensorType

/** Light calibration: [reading] is the latest lux value. */
class LightViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.LIGHT) {
    val reading = MutableLiveData<Float>()

    init {
        // With the default 20 samples each adds 5 percent, and the 20th launches CalibrationTask
        // with kind 3; equal repeated values add nothing.
        sampleEach(reading, 3)
    }
}
