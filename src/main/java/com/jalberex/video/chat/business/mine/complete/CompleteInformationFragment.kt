/*
 * Has dagger-android's AndroidSupportInjection inject this fragment on attach, before
 * BaseFragment's own attach runs.
 */
package com.jalberex.video.chat.business.mine.complete

import android.content.Context
import com.jalberex.video.chat.base.BaseFragment
import dagger.android.support.AndroidSupportInjection

class CompleteInformationFragment : BaseFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
