/*
 * Supplies the app-wide ViewModelProvider.Factory by binding AppViewModelFactory and builds
 * CountryViewModel_Factory from providers. It also puts one AndroidInjector.Factory per fragment
 * class into the ClassKey map behind DispatchingAndroidInjector. When a fragment calls
 * AndroidSupportInjection.inject on attach, the dispatcher looks up the fragment's class in this
 * map, creates the injector, and that injector calls the fragment's MembersInjector to fill its
 * fields.
 */
package com.jalberex.video.chat.di

import androidx.lifecycle.ViewModelProvider
import com.jalberex.video.chat.business.login.SelectLoginRegisterFragment
import com.jalberex.video.chat.business.profile.ProfileAvatarContentFragment
import dagger.MembersInjector
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Provider
import unnamed.AppExecutors
import unnamed.CountryRepository
import unnamed.CountryViewModel_Factory
import unnamed.ProfileAvatarContentFragmentMembersInjector
import unnamed.SelectLoginRegisterFragmentMembersInjector

@Module
object AppModule {

    /** Injects a fragment through its members injector when it attaches. */
    private fun <T> androidInjectorFactory(membersInjector: MembersInjector<T>): AndroidInjector.Factory<*> =
        AndroidInjector.Factory<T> { AndroidInjector { membersInjector.injectMembers(it) } }

    /**
     * Any request for ViewModelProvider.Factory gets the singleton AppViewModelFactory.
     */
    @Provides
    fun viewModelFactory(factory: AppViewModelFactory): ViewModelProvider.Factory = factory

    /**
     * The providers are passed along unresolved, so AppExecutors and CountryRepository are
     * obtained only when the factory's get() builds a view model.
     */
    @Provides
    fun countryViewModelFactory(
        appExecutors: Provider<AppExecutors>,
        countryRepository: Provider<CountryRepository>
    ): CountryViewModel_Factory =
        CountryViewModel_Factory.create(appExecutors, countryRepository)

    /**
     * Takes a Provider of DispatchingAndroidInjector because that injector's own map contains this
     * entry. The Provider lets Dagger resolve the cycle instead of building the injector here.
     */
    @Provides
    @IntoMap
    @ClassKey(ProfileAvatarContentFragment::class)
    fun profileAvatarContentFragmentInjector(
        androidInjector: Provider<DispatchingAndroidInjector<Any>>,
        viewModelFactory: Provider<ViewModelProvider.Factory>,
        appExecutors: Provider<AppExecutors>
    ): AndroidInjector.Factory<*> = androidInjectorFactory(ProfileAvatarContentFragmentMembersInjector.create(
        androidInjector, viewModelFactory, appExecutors))

    /**
     * Same wiring as the entry above, keyed by SelectLoginRegisterFragment. A fragment class with
     * no entry makes dagger-android throw IllegalArgumentException when it calls inject.
     */
    @Provides
    @IntoMap
    @ClassKey(SelectLoginRegisterFragment::class)
    fun selectLoginRegisterFragmentInjector(
        androidInjector: Provider<DispatchingAndroidInjector<Any>>,
        viewModelFactory: Provider<ViewModelProvider.Factory>,
        appExecutors: Provider<AppExecutors>
    ): AndroidInjector.Factory<*> = androidInjectorFactory(SelectLoginRegisterFragmentMembersInjector.create(
        androidInjector, viewModelFactory, appExecutors))
}
