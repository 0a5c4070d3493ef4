package app.state

import app.sensors.CompassSensor

/**
 * The compass listener in use (made by the sensor inventory and again by the compass screen) and
 * the azimuth callback of the compass screen.
 */
object SensorRegistry {
    var sensor: CompassSensor? = null
    var callback: ((Float) -> Unit)? = null
}
