package app.sensor.filter

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import app.sensors.SensorType

/** Accelerometer calibration: [reading] is the latest x value. */
class CalibrationViewModel(repository: AppRepository) :
    SensorStepViewModel(repository, SensorType.ACCELEROMETER) {
    val reading = MutableLiveData<Float>()

    init {
        // The screen runs the calibration (TaskRunner 13) once progress is 100.
        sampleEach(reading, -1)
    }
}
