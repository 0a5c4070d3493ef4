package config

import android.content.Context
import android.content.SharedPreferences

/** The file manager's settings, kept in the app's preferences file. */
class Config(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)

    /** Whether hidden files and folders (names starting with '.') are listed. */
    val showHidden: Boolean
        get() = prefs.getBoolean("show_hidden", false)
}

object ConfigUtils {
    @JvmStatic
    fun getConfig(context: Context): Config = Config(context)
}
