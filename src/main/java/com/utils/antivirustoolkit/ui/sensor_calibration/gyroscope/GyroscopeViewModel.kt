/*
 * Counts each changed x reading as a sample through sampleEach.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel
import app.sensors.SensorType

/** Gyroscope calibration: [reading] is the latest x value. */
class GyroscopeViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.GYROSCOPE) {
    val reading = MutableLiveData<Float>()

    init {
        // With the default 20 samples each adds 5 percent; the 20th launches CalibrationTask with
        // kind 2.
        sampleEach(reading, 2)
    }
}
