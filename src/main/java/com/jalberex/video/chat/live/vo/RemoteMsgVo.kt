/*
 * Dispatcher message wrapping a protocol CustomMsg; toString embeds that message's own string
 * form.
 */
package com.jalberex.video.chat.live.vo

import com.aig.chatroom.protocol.msg.CustomMsg

class RemoteMsgVo(val customMsg: CustomMsg) : DispatcherMsgVo() {
    override fun toString(): String {
        return "RemoteMsgVo(customMsg=$customMsg)"
    }
}
