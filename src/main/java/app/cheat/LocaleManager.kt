/*
 * Stores a language tag under "language_tag" in the "app_locale" preferences, resolves it to a
 * Locale (the system's first locale when the tag is blank) and applies it to the JVM default, to
 * given contexts' resources and to wrapped contexts. init must run before setLanguage2 or
 * getLocalizedString, since both read applicationContext.
 */
package app.cheat

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Keeps the app's chosen language in shared preferences and applies it to
 * contexts and resources.
 */
object LocaleManager {
  /**
   * Set by init; reading it earlier throws, as with any unset lateinit property.
   */
  lateinit var applicationContext: Context

  fun init(context: Context) {
    applicationContext = context.applicationContext
    Locale.setDefault(resolveLocale(context))
  }

  fun applySavedLocale(context: Context) {
    // Passing the stored tag through setLanguage2 saves it again, normalized, and applies it.
    val savedTag = context.getSharedPreferences("app_locale", Context.MODE_PRIVATE).getString("language_tag", "") ?: ""
    setLanguage2(context, savedTag)
  }

  fun resolveLocale(context: Context): Locale {
    val savedTag = context.getSharedPreferences("app_locale", Context.MODE_PRIVATE).getString("language_tag", "") ?: ""
    // Underscores become hyphens, so "pt_BR" resolves like "pt-BR".
    val locale = if (savedTag.isBlank()) Resources.getSystem().configuration.locales[0] else Locale.forLanguageTag(savedTag.replace('_', '-'))
    // Norwegian Bokmål ("nb") is mapped to "no"
    if (locale.language == "nb") {
      return Locale.Builder().setLocale(locale).setLanguage("no").build()
    }
    return locale
  }

  fun setLanguage2(
    context: Context,
    languageTag: String,
  ) {
    context
      .getSharedPreferences("app_locale", Context.MODE_PRIVATE)
      .edit()
      .putString("language_tag", languageTag.replace('_', '-'))
      .apply()
    val locale = resolveLocale(context)
    Locale.setDefault(locale)
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)
    // Both the given and the application context are updated, so later lookups through either see
    // the new locale.
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
    applicationContext.resources.updateConfiguration(config, applicationContext.resources.displayMetrics)
  }

  /**
   * Returns the string for [resId] in the app's chosen locale.
   */
  fun getLocalizedString(
    resId: Int,
    vararg arguments: Any?,
  ): String {
    // A configuration context is built on each call, so the string follows the saved tag even when
    // the application resources hold another locale.
    val cxt = wrapContext(applicationContext)
    return if (arguments.isEmpty()) cxt.getString(resId) else cxt.getString(resId, *arguments)
  }

  fun wrapContext(context: Context): Context {
    val config =
      Configuration(context.resources.configuration).apply {
        setLocale(resolveLocale(context))
      }
    return context.createConfigurationContext(config)
  }
}
