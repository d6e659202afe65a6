/*
 * Attaching runs AndroidSupportInjection, which finds this class's entry in AppModule's ClassKey
 * map. That entry's members injector fills androidInjector, viewModelFactory and appExecutors.
 * androidInjector() hands the same dispatcher to any child fragment.
 */
package com.jalberex.video.chat.business.profile

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.jalberex.video.chat.base.BaseFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import unnamed.AppExecutors

/**
 * Its fields are set by unnamed.ProfileAvatarContentFragmentMembersInjector when it attaches.
 */
class ProfileAvatarContentFragment : BaseFragment(), HasAndroidInjector {
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var appExecutors: AppExecutors

    override fun onAttach(context: Context) {
        // Until this runs the lateinit fields are unset, and reading them throws
        // UninitializedPropertyAccessException. That is why it comes before super.onAttach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
