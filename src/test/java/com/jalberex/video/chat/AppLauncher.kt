/*
 * Drives the app under Robolectric and prints what it shows. It prints the application class, the
 * fragment each record screen hosts, the country picker's size and first rows, the text of two
 * dialogs, and the notifications a simulated FCM push produces. Nothing is asserted, so a run
 * fails only on an exception.
 */
package com.jalberex.video.chat

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.jalberex.video.chat.business.record.reward.RecordRewardActivity
import com.jalberex.video.chat.business.record.voice.photograph.VoicePhotoActivity
import com.jalberex.video.chat.business.selectcountry.SelectCountryPhoneAreaCodeActivity
import com.jalberex.video.chat.push.LMFireBaseMessageService
import com.jalberex.video.chat.widget.dialog.AppTestHelperDialog
import com.jalberex.video.chat.widget.dialog.ProfileManagerDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would and prints what each screen shows. Run by the README's start
 * command; not a test.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    /**
     * Collects visible text depth-first. An empty TextView contributes its hint in brackets, so an
     * empty field with hint "Code" yields "[Code]", and one with neither yields "[]".
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString().ifEmpty { "[${view.hint ?: ""}]" })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned activity is
     * already resumed.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        for (screen in listOf(RecordRewardActivity::class.java, VoicePhotoActivity::class.java)) {
            // Each screen places its fragment in android.R.id.content; when none is found, the
            // line prints null.
            val fragment = open(screen).supportFragmentManager.findFragmentById(android.R.id.content)
            println("${screen.simpleName}: hosts ${fragment?.javaClass?.simpleName}, resumed=${fragment?.isResumed}")
        }
        val picker = open(SelectCountryPhoneAreaCodeActivity::class.java)
        val list = picker.findViewById<ListView>(com.videochat.jgnchat.R.id.country_list)
        // The picker's adapter appears asynchronously, so this idles the main looper and waits up
        // to 100 times 50 ms for it.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter != null) break
            Thread.sleep(50)
        }
        // Reading rows 0 to 2 needs at least three loaded countries; a null adapter here throws.
        println("SelectCountryPhoneAreaCodeActivity: ${list.adapter.count} countries, " +
            (0 until 3).map { list.adapter.getItem(it) })

        val screen = open(RecordRewardActivity::class.java)
        // Both dialogs are views shown over the resumed screen, which is why texts can walk their
        // children.
        val helper = AppTestHelperDialog(screen).apply { show() }
        println("AppTestHelperDialog: ${texts(helper)}")
        helper.dismiss()
        val profile = ProfileManagerDialog(screen).apply { show() }
        println("ProfileManagerDialog: ${texts(profile)}")

        val service = Robolectric.buildService(LMFireBaseMessageService::class.java).create().get()
        val data = """{"msgId":"launch-1","cmd":"multilive","body":{"channelName":"room","authMsg":"","username":"Amy","payUids":[7]}}"""
        // Delivers the JSON as the message's "data" entry from sender "launcher", as FCM would;
        // PushTest expects a push like this to post one notification.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "launcher"); putString("data", data) }))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // "android.title" and "android.text" are the extras keys under which a notification stores
        // its title and text.
        shadowOf(manager).allNotifications.forEach {
            println("push notification: ${it.extras.getString("android.title")} / ${it.extras.getCharSequence("android.text")}")
        }
    }
}
