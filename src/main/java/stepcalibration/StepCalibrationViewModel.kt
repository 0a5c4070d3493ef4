package stepcalibration

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import app.sensor.filter.SensorStepViewModel
import app.sensors.SensorType

/** Step counter calibration: [currentSensor] is the sensor's stored row. */
class StepCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.STEP, 10) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
