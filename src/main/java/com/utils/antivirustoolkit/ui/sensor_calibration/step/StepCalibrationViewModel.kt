/*
 * Needs ten samples, one per update from the step sensor, so each step adds 10 percent and the
 * tenth completes the calibration.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.step

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel
import app.sensors.SensorType

/** Step counter calibration: [currentSensor] is the sensor's stored row. */
class StepCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.STEP, 10) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
