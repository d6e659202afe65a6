/*
 * Reads the three keys straight from the JSON object. asInt and asString convert a JSON primitive
 * whether it holds a number or a string, and get() returns null for an absent key, which the elvis
 * replaces.
 */
package com.jalberex.video.chat.push.vo

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the tencent config whether its values come as numbers or strings; missing ones are 0 or "".
 */
class JsonTencentConfigDeserializer : JsonDeserializer<JsonTencentConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JsonTencentConfig {
        val obj = json.asJsonObject
        // Example: {"appId":"1400","userSig":"s"} gives appId 1400, userSig "s" and strRoomId "".
        return JsonTencentConfig(
            appId = obj.get("appId")?.asInt ?: 0,
            userSig = obj.get("userSig")?.asString ?: "",
            strRoomId = obj.get("strRoomId")?.asString ?: ""
        )
    }
}
