/*
 * Receives FCM token refreshes and data messages for the app. Each new token is bound in
 * PushManager under the FCM type. An incoming message's "data" entry goes first to ChatCenter and
 * then to PushManager as a received FCM message.
 */
package com.jalberex.video.chat.push

import com.cig.log.PPLog
import com.jalberex.video.chat.business.message.im.ChatCenter
import com.quavalin.pppush.PP_PUSH_TYPE
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import unnamed.PushLogger
import unnamed.PushManager

/**
 * Firebase推送服务
 */

class LMFireBaseMessageService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        PushManager.onBind(applicationContext, PP_PUSH_TYPE.FCM, token)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        PPLog.d("push", "onMessageReceived $remoteMessage")
        PPLog.d("push", "RemoteMessage = ${remoteMessage.data["data"].toString()}")
        val data = remoteMessage.data["data"]
        // When the "data" key is missing, ChatCenter gets an empty string, while PushManager below
        // still gets the raw nullable value.
        ChatCenter.handlePushData(data ?: "")

        PushLogger.log("From: ", remoteMessage.from, "push")


        // 交由推送管理处理收到的消息
        PushManager.onReceiveMessage(applicationContext, PP_PUSH_TYPE.FCM, data, false)

    }
}
