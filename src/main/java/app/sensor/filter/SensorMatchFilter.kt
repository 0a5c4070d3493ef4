package app.sensor.filter

import callbacks.ActionCallback
import com.utils.antivirustoolkit.data.models.SensorModel

// Matches a sensor against the pattern by id; every variant compares the same way.
class SensorMatchFilter(val pattern: SensorModel, val type: Int)
    : ActionCallback<SensorModel, Boolean> {

    /**
     * True only when the ids are equal; no other field of either model is compared.
     */
    override fun invoke(s: SensorModel): Boolean {
        // Any type value, even negative or above 6, gives the same result.
        return when (type) {
            0 -> s.id == pattern.id
            1 -> s.id == pattern.id
            2 -> s.id == pattern.id
            3 -> s.id == pattern.id
            4 -> s.id == pattern.id
            5 -> s.id == pattern.id
            6 -> s.id == pattern.id
            else -> s.id == pattern.id
        }
    }
}
