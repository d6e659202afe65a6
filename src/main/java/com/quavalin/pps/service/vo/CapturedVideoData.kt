/*
 * Mutable frame description for CoreService.sendCustomVideoData and setRemoteVideoRenderListener;
 * ints start at 0, userId and eglContext at null.
 */
package com.quavalin.pps.service.vo

import android.opengl.EGLContext

/**
 * A captured video frame (a GL texture in eglContext) or, for render listeners, the remote user
 * and formats to render.
 */
class CapturedVideoData {
    var userId: String? = null
    var streamType: Int = 0
    var textureId: Int = 0
    var eglContext: EGLContext? = null
    var width: Int = 0
    var height: Int = 0
    var pixelFormat: Int = 0
    var bufferType: Int = 0
}
