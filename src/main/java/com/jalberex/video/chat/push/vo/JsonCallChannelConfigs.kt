package com.jalberex.video.chat.push.vo

/**
 * Gson matches fields by name as written, including the capitalised CallChannelType.
 */
data class JsonCallChannelConfigs(

    val CallChannelType: Int,
    val h265: Int,
    val tencent: JsonTencentConfig?
)
