/*
 * Loads the country list on the diskIO executor and publishes it through countries. Every
 * loadCountries() call reloads the list and replaces the previous value.
 */
package com.jalberex.video.chat.business.login.selectcountry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.AppExecutors
import unnamed.CountryInfo
import unnamed.CountryRepository

class CountryViewModel(
    private val appExecutors: AppExecutors,
    private val countryRepository: CountryRepository
) : ViewModel() {

    private val _countries = MutableLiveData<List<CountryInfo>>()
    val countries: LiveData<List<CountryInfo>> = _countries

    fun loadCountries() {
        appExecutors.diskIO.execute {
            // The load runs off the main thread, so this uses postValue. If several posts land
            // before the main thread runs, only the last one reaches observers.
            _countries.postValue(countryRepository.loadCountries())
        }
    }
}
