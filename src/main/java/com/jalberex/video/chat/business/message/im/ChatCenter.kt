/*
 * Parses a push payload string into an AigMessage and posts it on LiveEventBus under
 * EVENT_IM_MESSAGE. Observers of that key and type receive it.
 */
package com.jalberex.video.chat.business.message.im

import com.aig.cloud.im.proto.AigIMMessage
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.AigMessageParser

/**
 * Hands IM messages to the app through its event bus.
 */
object ChatCenter {
    const val EVENT_IM_MESSAGE = "event_im_message"

    fun handlePushData(data: String) {
        // An empty payload is dropped without parsing or posting.
        if (data.isEmpty()) {
            return
        }
        val message = AigMessageParser.parseAigMessage(data)
        LiveEventBus.get(EVENT_IM_MESSAGE, AigIMMessage.AigMessage::class.java).post(message)
    }
}
