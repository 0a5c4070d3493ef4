package util

import android.content.Context
import java.util.Locale

/**
 * The app's preference and format helpers. Preferences live in the private file
 * "settings_toolkit_av"; booleans default to false and longs to 0.
 */
object AppUtils {
    private const val PREFS = "settings_toolkit_av"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Reads a boolean preference. */
    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    /** Writes a boolean preference. */
    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    /** Reads a long preference. */
    @JvmStatic
    fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)

    /** Writes a long preference. */
    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }

    /** The exception with its stack trace, as text (for logs and error messages). */
    @JvmStatic
    fun stackTraceText(e: Throwable): String = e.stackTraceToString()

    /** Formats a duration in milliseconds, e.g. 3_900_000 gives "1h 5m". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val totalMinutes = millis / 60_000L
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return when {
            hours > 0 -> "${hours}h ${minutes}m"
            minutes > 0 -> "${minutes}m"
            else -> "${millis / 1000L}s"
        }
    }

    /** Formats a size in bytes, e.g. 1_572_864 gives "1.5 Mb". */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1024L) return "$bytes B"
        val units = arrayOf("Kb", "Mb", "Gb", "Tb")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024.0 && unit < units.size - 1) {
            value /= 1024.0
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
