/*
 * create() compares the requested class for exact equality, so only CountryViewModel itself
 * matches; that branch returns countryViewModelFactory.get(). Any other class, subclasses
 * included, throws IllegalArgumentException.
 */
package com.jalberex.video.chat.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalberex.video.chat.business.login.selectcountry.CountryViewModel
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.CountryViewModel_Factory

/**
 * The app's view-model factory: each view model comes from its generated factory.
 */
@Singleton
class AppViewModelFactory @Inject constructor(
    private val countryViewModelFactory: CountryViewModel_Factory
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because the only returning branch is the one whose class matched T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        CountryViewModel::class.java -> countryViewModelFactory.get() as T
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    }
}
