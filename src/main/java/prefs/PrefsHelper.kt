package prefs

import android.content.Context

/** Long values in the app's settings file (first-start and exit times). */
object PrefsHelper {
    private const val FILE = "settings_toolkit_av"

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long): Long =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(key, defaultValue)

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }

    /** Stores the current time under [key]. */
    @JvmStatic
    fun saveTimestamp(context: Context, key: String) {
        putLong(context, key, System.currentTimeMillis())
    }
}
