/*
 * On first creation, adds the fragment from createFragment() to android.R.id.content.
 */
package com.jalberex.video.chat.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * A screen that shows the fragment createFragment() returns.
 */
abstract class BaseActivity : FragmentActivity() {

    abstract fun createFragment(): BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, createFragment())
                .commit()
        }
    }
}
