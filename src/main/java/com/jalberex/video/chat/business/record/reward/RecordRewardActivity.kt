/*
 * Supplies RecordRewardFragment to the base activity through createFragment and, after the base
 * onCreate has run, makes the status bar transparent through WindowBar.
 */
package com.jalberex.video.chat.business.record.reward

import android.os.Bundle
import com.jalberex.video.chat.base.BaseActivity
import com.jalberex.video.chat.base.BaseFragment
import unnamed.WindowBar

class RecordRewardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置透明状态栏
        WindowBar.with(this).apply {
            transparentStatusBar()
            init()
        }
    }

    override fun createFragment(): BaseFragment = RecordRewardFragment()

    override fun onDestroy() {
        // Only delegates to the base class and adds no cleanup of its own.
        super.onDestroy()
    }

}
