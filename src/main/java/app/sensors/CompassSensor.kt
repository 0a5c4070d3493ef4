package app.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.state.SensorRegistry

/**
 * Compass from the accelerometer (primary) and the magnetic field sensor (secondary). Each reading
 * gives the azimuth in degrees (0..360) to SensorRegistry.callback, and the pair (azimuth,
 * progress) to [onUpdate]; progress is the share of the twelve 30-degree sectors the device has
 * pointed to since this listener was made, in percent.
 */
class CompassSensor(context: Context, private val onUpdate: (Any?) -> Any?) : SensorEventListener {
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val primarySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    val secondarySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null
    private val sectors = BooleanArray(12)

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor?.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        val g = gravity ?: return
        val m = geomagnetic ?: return
        val rotation = FloatArray(9)
        if (!SensorManager.getRotationMatrix(rotation, null, g, m)) return
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotation, orientation)
        val azimuth = ((Math.toDegrees(orientation[0].toDouble()) + 360.0) % 360.0).toFloat()
        sectors[(azimuth / 30f).toInt().coerceIn(0, 11)] = true
        val progress = sectors.count { it } * 100 / sectors.size
        onUpdate(Pair(azimuth, progress))
        SensorRegistry.callback?.invoke(azimuth)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
