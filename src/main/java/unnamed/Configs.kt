/*
 * Process-wide mutable singleton. BMApplication.onCreate sets mContext, countryChecked changes
 * only through setCountryChecked, and a single Reporter serves every caller.
 */
package unnamed

import android.content.Context

/**
 * App-wide state: login flag, the app context, the event reporter and the country check.
 */
object Configs {
    var loggedIn = false
    var mContext: Context? = null
    var countryChecked = false
        private set
    private val reporter = Reporter()

    fun getReporter(): Reporter = reporter

    fun setCountryChecked(checked: Boolean) {
        countryChecked = checked
    }
}
