/*
 * Logs the push's cmd under the "push" tag, then passes its raw JSON to ChatCenter.handlePushData,
 * or an empty string when the push carries no data.
 */
package unnamed

import android.content.Context
import com.cig.log.PPLog
import com.jalberex.video.chat.business.message.im.ChatCenter
import com.jalberex.video.chat.push.vo.PushData

/**
 * Hands a tapped push's data to the IM center, which is how it reaches a freshly started app.
 */
object NotificationRouter {
    fun route(context: Context, pushData: PushData, fromNotification: Boolean) {
        PPLog.d("push", "route cmd=${pushData.cmd} fromNotification=$fromNotification")
        ChatCenter.handlePushData(pushData.data ?: "")
    }
}
