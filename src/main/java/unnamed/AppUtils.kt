/*
 * Reads the first locale in the configuration's locale list.
 */
package unnamed

import android.content.Context

object AppUtils {
    /** Country code of the device's current locale. */
    fun getLocaleCountry(ctx: Context): String = ctx.resources.configuration.locales[0].country
}
