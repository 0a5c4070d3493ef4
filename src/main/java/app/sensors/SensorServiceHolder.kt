package app.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
/** The one sensor service of the light and gyroscope screens. */
object SensorServiceHolder {
    val service = SensorService()
}

/**
 * Listens to one android.hardware.Sensor type at a time. start(context, type) picks the sensor
 * (codes 8 and 9 come with their controller's listener), setListener replaces the listener,
 * resume registers it, stop unregisters it. isAvailable tells whether the device has a light
 * sensor; before the first start it is assumed to have one.
 */
class SensorService {
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private var listener: SensorEventListener? = null
    private var registered = false

    val isAvailable: Boolean
        get() = sensorManager?.let { it.getDefaultSensor(Sensor.TYPE_LIGHT) != null } ?: true

    fun start(context: Context, type: Int) {
        stop()
        val manager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager = manager
        sensor = manager.getDefaultSensor(type)
        listener = when (type) {
            Sensor.TYPE_PROXIMITY -> FallbackController.sensorListener
            Sensor.TYPE_GRAVITY -> GyroscopeController.sensorListener
            else -> null
        }
        resume()
    }

    fun setListener(listener: SensorEventListener) {
        stop()
        this.listener = listener
    }

    fun resume() {
        val manager = sensorManager ?: return
        val current = sensor ?: return
        val l = listener ?: return
        if (!registered) {
            registered = manager.registerListener(l, current, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop() {
        listener?.let { sensorManager?.unregisterListener(it) }
        registered = false
    }
}
