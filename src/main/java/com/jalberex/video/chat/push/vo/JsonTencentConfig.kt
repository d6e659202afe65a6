/*
 * Immutable room-entry values that JsonTencentConfigDeserializer fills from JSON.
 */
package com.jalberex.video.chat.push.vo

data class JsonTencentConfig(
    val appId: Int,
    val userSig: String,
    val strRoomId: String
)
