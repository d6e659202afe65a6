/*
 * Maps a level to a resolution and bitrate pair, then builds a new TRTCVideoEncParam with those
 * values and a fixed 15 fps on every call.
 */
package com.quavalin.tencent

import com.tencent.trtc.TRTCCloudDef

/**
 * Video encoder params per level: 1 low, 3 high, 4 HD, any other the standard 360p.
 */
class TencentEncoderParam {
    fun getEncoderParamByLevel(level: Int): TRTCCloudDef.TRTCVideoEncParam {
        // Levels 0, 2 and negative values fall to else. For example, level 2 gives 640x360 at 800
        // kbps, and level 3 gives 960x540 at 1200 kbps.
        val (resolution, bitrate) = when (level) {
            1 -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270 to 400
            3 -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540 to 1200
            4 -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720 to 1500
            else -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360 to 800
        }
        return TRTCCloudDef.TRTCVideoEncParam().apply {
            videoResolution = resolution
            videoFps = 15
            videoBitrate = bitrate
        }
    }
}
