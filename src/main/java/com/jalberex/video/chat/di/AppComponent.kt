/*
 * Singleton Dagger component built through its Factory with the Application bound as an instance.
 * It injects BMApplication and exposes the view-model factory and AppExecutors to code outside
 * injection, such as SelectCountryPhoneAreaCodeActivity.
 */
package com.jalberex.video.chat.di

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.jalberex.video.chat.BMApplication
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton
import unnamed.AppExecutors
import unnamed.CompleteInformationModule
import unnamed.PayDialogProvider

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        CompleteInformationModule::class,
        PayDialogProvider::class
    ]
)
interface AppComponent {
    fun inject(application: BMApplication)

    fun viewModelFactory(): ViewModelProvider.Factory

    fun appExecutors(): AppExecutors

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
