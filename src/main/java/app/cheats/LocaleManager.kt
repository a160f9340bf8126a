/*
 * Keeps the chosen language tag in the "app_locale" preferences and applies it to the default
 * Locale, to resource configurations and to contexts used for string lookups. init must run first,
 * because getLocalizedString and setLanguage read the lateinit applicationContext. A blank saved
 * tag means the system locale is followed.
 */
package app.cheats

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

object LocaleManager {
    lateinit var applicationContext: Context

    /**
     * Builds a fresh localized context on every call, so strings follow the latest saved tag.
     * Arguments, when present, are formatted into the string.
     */
    fun getLocalizedString(id: Int, vararg arguments: Any?): String {
        val context = createLocalizedContext(applicationContext)
        return if (arguments.isEmpty()) {
            context.getString(id)
        } else {
            context.getString(id, *arguments)
        }
    }

    fun init(context: Context) {
        applicationContext = context.applicationContext

        Locale.setDefault(getSavedLocale(context))
    }

    /**
     * Re-applies the language tag saved in the "app_locale" preferences.
     */
    fun applySavedLocale(context: Context) {
        val prefs = context.getSharedPreferences("app_locale", Context.MODE_PRIVATE)
        val tag = prefs.getString("language_tag", "") ?: ""
        setLanguage(context, tag)
    }

    /**
     * An underscore tag such as "pt_BR" is rewritten to "pt-BR" so that forLanguageTag parses it.
     * Any other region in the locale is kept through the remap below.
     */
    fun getSavedLocale(context: Context): Locale {
        val prefs = context.getSharedPreferences("app_locale", Context.MODE_PRIVATE)
        val tag = prefs.getString("language_tag", "") ?: ""
        val locale = if (tag.isBlank()) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Locale.forLanguageTag(tag.replace('_', '-'))
        }
        // Remap nb -> no
        return if (locale.language == "nb") {
            Locale.Builder().setLocale(locale).setLanguage("no").build()
        } else {
            locale
        }
    }

    /**
     * The tag is stored with hyphens, then re-read through getSavedLocale so that the blank
     * fallback and the nb remap apply. The result is pushed to the default locale, the given
     * context and the application context.
     */
    fun setLanguage(context: Context, languageTag: String) {
        context.getSharedPreferences("app_locale", Context.MODE_PRIVATE)
            .edit()
            .putString("language_tag", languageTag.replace('_', '-'))
            .apply()
        val locale = getSavedLocale(context)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        @Suppress("DEPRECATION")
        applicationContext.resources.updateConfiguration(config, applicationContext.resources.displayMetrics)
    }

    /**
     * Works on a copy of the configuration, so the passed context keeps its own locale.
     */
    fun createLocalizedContext(context: Context): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(getSavedLocale(context))
        return context.createConfigurationContext(config)
    }
}
