package touchcalibration

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import app.sensor.filter.SensorStepViewModel
import app.sensors.SensorType

/** Touch screen calibration: [currentSensor] is the sensor's stored row. */
class TouchCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.TOUCH, 10) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
