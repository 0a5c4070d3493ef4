/*
 * Needs six samples, one per change of proximity distance, so progress moves through 16, 33, 50,
 * 66, 83 and 100.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.proximity

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel
import app.sensors.SensorType

/** Proximity calibration: [currentSensor] is the sensor's stored row. */
class ProximityCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.PROXIMITY, 6) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
