/*
 * Holds the compass step's latest reading; reading is not passed to sampleEach, so its changes add
 * no samples in this view model.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration.compass

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel
import app.sensors.SensorType

/** Compass calibration: [reading] is the latest azimuth. */
class CompassViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.COMPASS) {
    val reading = MutableLiveData<Float>()
}
