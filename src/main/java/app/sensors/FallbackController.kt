package app.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
/**
 * Readings of the light screen's fallback sensor (service code 8) go to [callback]; refresh
 * registers the service's listener again.
 */
object FallbackController {
    var callback: ((Float) -> Unit)? = null

    val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            callback?.invoke(event.values[0])
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    fun refresh() {
        SensorServiceHolder.service.resume()
    }
}
