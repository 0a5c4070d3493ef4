package proximitycalibration

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import app.sensor.filter.SensorStepViewModel
import app.sensors.SensorType

/** Proximity calibration: [currentSensor] is the sensor's stored row. */
class ProximityCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.PROXIMITY, 6) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
