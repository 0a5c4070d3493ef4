package util

import android.content.Context
import java.util.Locale

/** Switches a context to a language. */
object LocaleHelper {
    /**
     * Sets [language] as the default locale and on [context]'s own configuration (in place, so a
     * later copy of that configuration keeps it), and returns a context built on it.
     */
    @JvmStatic
    fun setLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }
}
