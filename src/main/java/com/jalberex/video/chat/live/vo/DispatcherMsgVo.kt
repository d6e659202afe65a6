/*
 * Sealed base for dispatcher messages; the factory wraps a received CustomMsg as a RemoteMsgVo.
 */
package com.jalberex.video.chat.live.vo

import com.aig.chatroom.protocol.msg.CustomMsg

sealed class DispatcherMsgVo {

    companion object {

        fun createFromRemote(msg: CustomMsg): DispatcherMsgVo {
            return RemoteMsgVo(msg)
        }
    }
}
