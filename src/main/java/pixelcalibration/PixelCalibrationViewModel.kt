package pixelcalibration

import androidx.lifecycle.MutableLiveData
import app.adapter.AppRepository
import app.sensor.filter.SensorStepViewModel
import app.sensors.SensorType

/** Pixel screen calibration: [currentSensor] is the sensor's stored row. */
class PixelCalibrationViewModel(repository: AppRepository) : SensorStepViewModel(repository, SensorType.PIXEL, 5) {
    @JvmField
    val currentSensor = MutableLiveData<Any?>()
}
