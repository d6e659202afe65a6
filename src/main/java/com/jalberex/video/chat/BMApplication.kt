/*
 * Starts the app. onCreate publishes the Application as the shared context in instance and
 * Configs.mContext, builds the Dagger component and injects androidInjector. Fragments'
 * AndroidSupportInjection calls later reach androidInjector through androidInjector().
 */
package com.jalberex.video.chat

import android.app.Application
import android.content.Context
import com.jalberex.video.chat.di.AppComponent
import com.jalberex.video.chat.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import unnamed.Configs

class BMApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        instance = this
        Configs.mContext = this
        // The component has to exist before inject() can fill androidInjector. Until this method
        // runs, getContext() returns null.
        appComponent = DaggerAppComponent.factory().create(this)
        appComponent.inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    companion object {
        private var instance: BMApplication? = null

        @JvmStatic
        fun getContext(): Context? = instance
    }
}
