package app.sensors

import android.hardware.Sensor

/** Proximity readings (distance in cm; near/far on most devices). */
object ProximitySensor : SensorValues(Sensor.TYPE_PROXIMITY)
