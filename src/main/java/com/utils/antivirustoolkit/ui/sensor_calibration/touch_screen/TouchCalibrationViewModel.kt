/*
 * A step view model for the touch sensor, built on SensorStepViewModel with the value 10, which
 * adds one observable holder.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel
import app.sensors.SensorType

/** Touch screen calibration: [currentSensor] is the sensor's stored row. */
class TouchCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.TOUCH, 10) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
