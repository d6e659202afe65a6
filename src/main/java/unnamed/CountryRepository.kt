/*
 * Builds the country list from libphonenumber's supported regions. Each region code is paired with
 * its country name in the default locale and its calling code, then the list is sorted by name, so
 * US becomes ("US", "United States", 1).
 */
package unnamed

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import javax.inject.Inject

/**
 * Every region with a phone area code, by name.
 */
class CountryRepository @Inject constructor() {
    fun loadCountries(): List<CountryInfo> {
        val util = PhoneNumberUtil.getInstance()
        return util.supportedRegions
            .map { CountryInfo(it, Locale("", it).displayCountry, util.getCountryCodeForRegion(it)) }
            .sortedBy { it.countryName }
    }
}
