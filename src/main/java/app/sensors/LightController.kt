package app.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import androidx.lifecycle.MutableLiveData

/**
 * Light readings: each new lux value (values[0]) goes to [callback] and to [readings]; [lastValue]
 * is the last one.
 */
object LightController {
    var callback: ((Float) -> Unit)? = null
    var lastValue = 0f
    val readings = MutableLiveData<List<Float>>()

    val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val lux = event.values[0]
            if (lux != lastValue) {
                lastValue = lux
                callback?.invoke(lux)
                readings.value = listOf(lux)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }
}
