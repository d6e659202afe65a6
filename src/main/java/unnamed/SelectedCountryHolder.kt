/*
 * CountryInfo is a data class, so two picks compare equal by code, name and area code; the
 * holder's LiveData carries the latest pick to observers.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A country with its phone area code.
 */
data class CountryInfo(
    val countryCode: String?,
    val countryName: String?,
    val areaCode: Int
)

/**
 * The country last picked in SelectCountryPhoneAreaCodeActivity.
 */
object SelectedCountryHolder {
    val countryInfoLiveData = MutableLiveData<CountryInfo>()
}
