package app.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
/**
 * Readings of the gyroscope screen's sensor (service code 9) go to [callback] as x, y, z and to
 * GyroscopeSensor.repository; refresh
 * registers the service's listener again.
 */
object GyroscopeController {
    var callback: ((Float, Float, Float) -> Unit)? = null

    val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            callback?.invoke(event.values[0], event.values[1], event.values[2])
            GyroscopeSensor.repository.value = event.values.toList()
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    fun refresh() {
        SensorServiceHolder.service.resume()
    }
}
