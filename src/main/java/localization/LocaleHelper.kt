package localization

import android.content.Context
import java.util.Locale

object LocaleHelper {
    /** The locale the app's resources are shown in. */
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
}
