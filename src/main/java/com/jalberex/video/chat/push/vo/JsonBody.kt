package com.jalberex.video.chat.push.vo

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a push message body: pricing, caller identity, multi-live invite and channel
 * settings. Only username and callChannelConfigs are declared nullable; every other field is
 * non-null.
 */
data class JsonBody(

    val getPoint: Int,
    val currentPush: Int,
    val costDiamond: Int,
    val avatar: String,
    val showUid: Long,
    val authEffectTime: Long,
    val authMsg: String,
    val inviterUid: Long,
    val current: Long,
    val videoPrice: Int,
    val audioPrice: Int,
    val mulAction: Int,
    val channelName: String,
    val applyMultiLiveId: Long,
    val payUids: List<Long>,
    val checkFace: Int,
    val chatType: Int,
    val username: String? = "",
    @SerializedName("callChannelConfigs")
    val callChannelConfigs : JsonCallChannelConfigs?

)
