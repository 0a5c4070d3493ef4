package app.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.MutableLiveData

/**
 * A sensor of one android.hardware.Sensor type whose readings are posted to [repository] as a list
 * of its values. register/unregister follow the screen that shows them.
 */
open class SensorValues(private val type: Int) : SensorEventListener {
    val repository = MutableLiveData<List<Float>>()
    private var manager: SensorManager? = null

    fun register(context: Context): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        manager = sensorManager
        val sensor = sensorManager.getDefaultSensor(type) ?: return false
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun unregister() {
        manager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        repository.value = event.values.toList()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
