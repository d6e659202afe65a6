/*
 * Activity opened from a notification, carrying a PushData extra under "push_data". It reports the
 * open when both cmd and msgId are present. It then posts a click event, increments
 * SessionCleaner's fcm counter and routes the data. It finishes in every path without showing UI.
 */
package com.jalberex.video.chat.push

import android.app.Activity
import android.os.Bundle
import com.cig.log.PPLog
import com.jalberex.video.chat.push.vo.PushData
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.NotificationRouter
import unnamed.ReportHelper
import unnamed.SessionCleaner

class NotificationBroadcastReceiver : Activity() {

    companion object {
        const val TAG = "NotificationBroadcastReceiver"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pushData = intent.getParcelableExtra<PushData>("push_data")
        // This runs before the null check; a null pushData makes both fields count as empty, so no
        // report is sent.
        if (!pushData?.msgId.isNullOrEmpty() && !pushData?.cmd.isNullOrEmpty()) {
            PPLog.d(TAG, "cmd=${pushData?.cmd}, msgId=${pushData?.msgId}")
            ReportHelper.report(
                "into_push",
                pushData?.cmd,
                pushData?.msgId,
                "0",
            )
        }
        // Without push data, the activity skips the click event, the counter increment and
        // routing.
        if (pushData == null) {
            finish()
            return
        }

        LiveEventBus.get("event_notification_be_click", String::class.java)
            .post("")

        // 计数加一并更新
        SessionCleaner.updateFcm(++SessionCleaner.fcm)


        // 处理推送数据
        NotificationRouter.route(this, pushData, true)

        finish()
    }
}
