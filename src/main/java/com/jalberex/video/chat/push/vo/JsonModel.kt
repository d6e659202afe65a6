package com.jalberex.video.chat.push.vo

/**
 * The envelope of a push's JSON; Gson fills it, so missing fields arrive as 0 or null.
 */
data class JsonModel(
    val fromServer: Int,
    val receiverFlag: Int,
    val receiver: Long,
    val msgId: String,
    val sendUid: Long,
    val receiveFeature: Int,
    val body: JsonBody,
    val sendTime: Long,
    val receiveTime: Long,
    val needAck: Int,
    val appId: Int,
    val storeMark: Int,
    val cmd: String,
    val msgVersion: Int,
    val pushMark: Int
)
