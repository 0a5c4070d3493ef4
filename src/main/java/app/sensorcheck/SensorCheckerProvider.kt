package app.sensorcheck

import android.content.Context
import android.hardware.SensorManager

/**
 * Holds the one checker used by the sensor inventory.
 */
object SensorCheckerProvider {
    val checker = SensorChecker()
}

/**
 * check(context, type) looks up the default sensor of an android.hardware.Sensor type; hasSensor
 * tells the result of the last check.
 */
class SensorChecker {
    var hasSensor = false

    fun check(context: Context, type: Int) {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        hasSensor = manager?.getDefaultSensor(type) != null
    }
}
