/*
 * Events registered through CoreService.setLiveStreamCallback: a remote user's first video frame,
 * network and publish quality reports, and publish state changes.
 */
package com.quavalin.pps.service.callback

import com.quavalin.pps.service.vo.StreamInfo
import com.quavalin.pps.service.vo.StreamQualityEntity

interface ILiveStreamCallback {
    fun onRecvRemoteVideoFirstFrame(userId: String?)

    fun onNetworkQuality(localStream: StreamInfo)

    /** state 0: publishing, 1: stopped. */
    fun onPublishStateUpdate(state: Int, userId: String?)

    fun onPublishQualityUpdate(roomId: String?, quality: StreamQualityEntity)
}
