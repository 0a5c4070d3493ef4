package app.sensors

import android.hardware.Sensor

/** Accelerometer readings (x, y, z), from the sensor type the inventory checks (code 10). */
object AccelerometerSensor : SensorValues(Sensor.TYPE_LINEAR_ACCELERATION)
