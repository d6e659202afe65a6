/*
 * Takes CountryViewModel from the app component's factory, starts observing countries, then
 * triggers the load. Each emitted list rebuilds the adapter and rebinds clicks to that same list,
 * so a clicked position always indexes the list being shown. A click stores that country in
 * SelectedCountryHolder.countryInfoLiveData and closes the screen.
 */
package com.jalberex.video.chat.business.selectcountry

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalberex.video.chat.BMApplication
import com.jalberex.video.chat.business.login.selectcountry.CountryViewModel
import com.videochat.jgnchat.R
import unnamed.SelectedCountryHolder

/**
 * Lists countries with their phone area codes; a pick becomes the selected country.
 */
class SelectCountryPhoneAreaCodeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_country)
        val listView = findViewById<ListView>(R.id.country_list)
        // Relies on BMApplication.onCreate having set appComponent, which runs before any activity
        // is created.
        val factory = (application as BMApplication).appComponent.viewModelFactory()
        val viewModel = ViewModelProvider(this, factory)[CountryViewModel::class.java]
        // Rows read "name +code": a country named X with areaCode 44 shows as "X +44".
        viewModel.countries.observe(this) { countries ->
            listView.adapter = ArrayAdapter(
                this, android.R.layout.simple_list_item_1,
                countries.map { "${it.countryName} +${it.areaCode}" }
            )
            listView.setOnItemClickListener { _, _, position, _ ->
                SelectedCountryHolder.countryInfoLiveData.value = countries[position]
                finish()
            }
        }
        // Called after observe so the result is delivered to this observer. A recreated activity
        // reaches this line again and reloads.
        viewModel.loadCountries()
    }
}
