/*
 * Asks AndroidSupportInjection to inject this dialog on attach, before DialogFragment's own attach
 * runs.
 */
package com.jalberex.video.chat.business.pay

import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection

class DiamondDialogFragment : DialogFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
