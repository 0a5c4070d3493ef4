package app.sensor.filter

import com.utils.antivirustoolkit.data.models.SensorModel

// Matches a sensor against the pattern by its sensor name; every variant compares the same way.
class SensorMatchFilter(val pattern: SensorModel, val type: Int)
    : (SensorModel) -> Boolean {

    /**
     * True only when the sensor names are equal; no other field of either model is compared.
     */
    override fun invoke(s: SensorModel): Boolean {
        // Any type value, even negative or above 6, gives the same result.
        return when (type) {
            0 -> s.sensor == pattern.sensor
            1 -> s.sensor == pattern.sensor
            2 -> s.sensor == pattern.sensor
            3 -> s.sensor == pattern.sensor
            4 -> s.sensor == pattern.sensor
            5 -> s.sensor == pattern.sensor
            6 -> s.sensor == pattern.sensor
            else -> s.sensor == pattern.sensor
        }
    }
}
