/*
 * Needs five samples, one per test colour shown by the pixel screen, so each tap adds 20 percent
 * and five taps complete it.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel
import app.sensors.SensorType

/** Pixel screen calibration: [currentSensor] is the sensor's stored row. */
class PixelCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.PIXEL, 5) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
