/*
 * Room events registered through CoreService.setRoomCallback: stream map updates, room exit with a
 * reason, kick-out, and custom command and SEI messages.
 */
package com.quavalin.pps.service.callback

import com.quavalin.pps.service.vo.StreamInfo

interface IRoomCallback {
    fun onStreamUpdated(streamList: Map<String, StreamInfo>)

    fun onExitRoom(reason: Int)

    fun onKickOut()

    fun onRecvCustomCmdMsg(userId: String, cmdID: Int, seq: Int, message: ByteArray)

    fun onRecvSEIMsg(userId: String, data: ByteArray)
}
