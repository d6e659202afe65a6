/*
 * Drives FCM pushes end to end under Robolectric. A push must reach ChatCenter's IM event as a
 * parsed AigMessage and post a notification whose tap intent carries the original PushData. Empty
 * pushes must post nothing, and token refreshes must keep the latest token. Tapping the
 * notification must route the push again and count it. The remaining test covers
 * AigMessageParser's defaults and its error on malformed JSON.
 */
package com.jalberex.video.chat.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.aig.cloud.im.proto.AigIMContent
import com.aig.cloud.im.proto.AigIMMessage
import com.aig.pepper.proto.MultiliveApply
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonSyntaxException
import com.jalberex.video.chat.business.message.im.ChatCenter
import com.jalberex.video.chat.push.vo.PushData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quavalin.pppush.PP_PUSH_TYPE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.AigMessageParser
import unnamed.PushManager
import unnamed.SessionCleaner

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val received = ArrayList<AigIMMessage.AigMessage>()
    private val clicks = ArrayList<String>()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read queries the shadow NotificationManager afresh.
     */
    private val notifications
        get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun observe() {
        // observeForever needs no lifecycle owner, so events are recorded without any active
        // screen.
        LiveEventBus.get(ChatCenter.EVENT_IM_MESSAGE, AigIMMessage.AigMessage::class.java).observeForever { received.add(it) }
        LiveEventBus.get("event_notification_be_click", String::class.java).observeForever { clicks.add(it) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a fresh service for every push. A null data leaves the "data" entry out entirely, and
     * idle() then runs work posted to the main looper, such as event delivery.
     */
    private fun receive(data: String?) {
        val service = Robolectric.buildService(LMFireBaseMessageService::class.java).create().get()
        val bundle = Bundle().apply { putString("from", "sender-1"); data?.let { putString("data", it) } }
        service.onMessageReceived(RemoteMessage(bundle))
        idle()
    }

    @Test
    fun pushArrivesAsMessageAndNotification() {
        receive(PUSH)
        val message = received.single()
        assertEquals("m1" to "multilive", message.msgId to message.cmd)
        // body holds serialized protobuf bytes, so it is parsed back into Multilive before its
        // fields are read.
        val body = AigIMContent.Multilive.parseFrom(message.body)
        assertEquals(listOf(1L, 2L), body.payUidsList)
        val config = MultiliveApply.CallChannelConfig.parseFrom(body.callChannelConfigs)
        // The JSON key CallChannelType lands in callChannelType, and h265 keeps its name.
        assertEquals(listOf(2, 1), listOf(config.callChannelType, config.h265))
        assertEquals(listOf("1400", "sig", "r1"), listOf(config.tencent.appId.toString(), config.tencent.userSig, config.tencent.strRoomId))
        // The service logs the sender under the "push" tag, here "From: sender-1".
        assertTrue(ShadowLog.getLogsForTag("push").any { it.msg == "From: sender-1" })
        // savedIntent is the Intent the notification's PendingIntent was built from.
        val intent = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(NotificationBroadcastReceiver::class.java.name, intent.component!!.className)
        // The PushData extra carries the whole original JSON as data, not just the body.
        val pushData = intent.getParcelableExtra<PushData>("push_data")!!
        assertEquals(listOf("m1", "multilive", PUSH), listOf(pushData.msgId, pushData.cmd, pushData.data))
    }

    @Test
    fun pushWithoutDataPostsNothing() {
        // A message with no data at all must produce neither an IM event nor a notification.
        receive(null)
        assertTrue(received.isEmpty())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun tokenRefreshKeepsLatest() {
        val service = Robolectric.buildService(LMFireBaseMessageService::class.java).create().get()
        // Each refresh overwrites the stored FCM token, so "t2" replaces "t1".
        service.onNewToken("t1")
        service.onNewToken("t2")
        assertEquals("t2", PushManager.getToken(PP_PUSH_TYPE.FCM))
    }

    @Test
    fun tappingNotificationRoutesPush() {
        receive(PUSH)
        // Drops the message from the first delivery, so single() below sees only the one the tap
        // routes.
        received.clear()
        // Taken as a baseline, so the check stays relative to whatever count earlier work left.
        val fcm = SessionCleaner.fcm
        val intent = shadowOf(notifications.single().contentIntent).savedIntent
        // The receiver is an activity started with the notification's intent, and it finishes
        // itself after routing.
        val activity = Robolectric.buildActivity(NotificationBroadcastReceiver::class.java, intent).setup().get()
        idle()
        assertTrue(activity.isFinishing)
        // The tap logs an into_push entry that names the msgId.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("into_push") && it.msg.contains("m1") })
        assertEquals(1, clicks.size)
        // Each routed tap raises SessionCleaner.fcm by exactly one and posts one click event.
        assertEquals(fcm + 1, SessionCleaner.fcm)
        assertEquals("m1", received.single().msgId)

        // An Intent without push_data still finishes the activity, but it counts nothing and posts
        // no click event.
        val bare = Robolectric.buildActivity(NotificationBroadcastReceiver::class.java, Intent()).setup().get()
        idle()
        assertTrue(bare.isFinishing)
        assertEquals(1, clicks.size)
        assertEquals(fcm + 1, SessionCleaner.fcm)
    }

    @Test
    fun parserBranches() {
        // A body without username or callChannelConfigs: the missing username reads as "", and the
        // missing configs parse to the default CallChannelConfig.
        val bare = AigMessageParser.parseAigMessage("""{"msgId":"m2","cmd":"c","body":{"channelName":"","authMsg":"","payUids":[]}}""")
        val body = AigIMContent.Multilive.parseFrom(bare.body)
        assertEquals("", body.username)
        assertEquals(MultiliveApply.CallChannelConfig.getDefaultInstance(), MultiliveApply.CallChannelConfig.parseFrom(body.callChannelConfigs))
        // If parsing succeeds, the AssertionError is not a JsonSyntaxException, so it escapes the
        // catch and fails the test; malformed input must throw JsonSyntaxException.
        try {
            AigMessageParser.parseAigMessage("{not json")
            throw AssertionError("malformed JSON parsed")
        } catch (expected: JsonSyntaxException) {
        }
    }

    companion object {
        /**
         * A full multilive push with msgId m1, two payer ids, username amy and a Tencent channel
         * config, which the assertions above trace field by field.
         */
        const val PUSH = """{"fromServer":1,"receiver":100,"msgId":"m1","sendUid":200,"sendTime":1,"needAck":1,"appId":7,"cmd":"multilive","msgVersion":1,
"body":{"chatType":1,"mulAction":2,"inviterUid":300,"channelName":"ch","authMsg":"ok","costDiamond":5,"videoPrice":10,"username":"amy","payUids":[1,2],
"callChannelConfigs":{"CallChannelType":2,"h265":1,"tencent":{"appId":"1400","userSig":"sig","strRoomId":"r1"}}}}"""
    }
}
