package com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import app.sensors.SensorType
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorStepViewModel

/** Accelerometer calibration: [reading] is the latest x value. */
class AccelerometerViewModel(repository: AppRepository) :
    SensorStepViewModel(repository, SensorType.ACCELEROMETER) {
    val reading = MutableLiveData<Float>()

    init {
        // The screen runs the calibration (TaskRunner 13) once progress is 100.
        sampleEach(reading, -1)
    }
}
