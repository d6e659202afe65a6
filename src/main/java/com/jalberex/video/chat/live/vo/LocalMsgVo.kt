/*
 * Dispatcher message built in-app from a type string and an optional untyped body.
 */
package com.jalberex.video.chat.live.vo

class LocalMsgVo(
        val msgType: String,
        val body: Any? = null
) : DispatcherMsgVo() {
    override fun toString(): String {
        return "LocalMsgVo(msgType='$msgType', body=$body)"
    }
}
