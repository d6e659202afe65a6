/*
 * Stores the latest token per push channel and turns each push payload into a notification.
 * onReceiveMessage parses the JSON and wraps msgId, cmd and the raw string in PushData. It makes
 * sure the "push" channel exists on Android 8 and later, then posts a notification whose tap
 * starts NotificationBroadcastReceiver with that PushData as "push_data".
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.cig.log.PPLog
import com.jalberex.video.chat.push.NotificationBroadcastReceiver
import com.jalberex.video.chat.push.vo.PushData
import com.quavalin.pppush.PP_PUSH_TYPE
import com.videochat.jgnchat.R
import org.json.JSONObject

/**
 * Keeps each push channel's token and turns a received push into a notification.
 */
object PushManager {
    const val CHANNEL_ID = "push"
    private const val TAG = "push"

    /**
     * Holds one token per push type; onBind overwrites the entry, so binding "t1" and then "t2"
     * leaves "t2".
     */
    private val tokens = HashMap<PP_PUSH_TYPE, String>()

    fun onBind(context: Context, type: PP_PUSH_TYPE, token: String) {
        PPLog.d(TAG, "onBind $type")
        tokens[type] = token
    }

    fun getToken(type: PP_PUSH_TYPE): String? = tokens[type]

    fun onReceiveMessage(context: Context, type: PP_PUSH_TYPE, data: String?, passThrough: Boolean) {
        PPLog.d(TAG, "onReceiveMessage $type passThrough:$passThrough")
        // Null or empty data returns before any parsing, so no notification is posted.
        if (data.isNullOrEmpty()) {
            return
        }
        val json = JSONObject(data)
        val pushData = PushData(json.optString("msgId"), json.optString("cmd"), data)
        // The notification id and the PendingIntent request code both come from msgId's hash. A
        // second push with the same msgId therefore replaces the shown notification, and
        // FLAG_UPDATE_CURRENT refreshes its extras. A missing msgId gives "", whose hash is 0.
        val notificationId = pushData.msgId.hashCode()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val intent = Intent(context, NotificationBroadcastReceiver::class.java)
            .putExtra("push_data", pushData)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The title is the app name, and the text is body.username, or null when there is no body.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_push)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(json.optJSONObject("body")?.optString("username"))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(notificationId, notification)
    }
}
