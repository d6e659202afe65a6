package com.jalberex.video.chat.push.vo

import com.google.gson.annotations.SerializedName

/**
 * Gson matches fields by name as written; callChannelType is read from the capitalised JSON key.
 */
data class JsonCallChannelConfigs(

    @SerializedName("CallChannelType")
    val callChannelType: Int,
    val h265: Int,
    val tencent: JsonTencentConfig?
)
