// Stand-in for the TRTC SDK's TRTCCloudDef (the SDK's native engine cannot run here): the
// constants and value classes the app uses.
package com.tencent.trtc;

import android.opengl.EGLContext;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
    public static final int TRTC_VIDEO_ROTATION_0 = 0;
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;
    public static final int TRTC_VIDEO_RESOLUTION_480_270 = 106;
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    public static final int TRTC_VIDEO_RESOLUTION_960_540 = 110;
    public static final int TRTC_VIDEO_RESOLUTION_1280_720 = 112;

    /**
     * Lacks the numeric roomId and other fields of the SDK's class.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public int role;
        public String streamId;
    }

    public static class TRTCTexture {
        public int textureId;
        public EGLContext eglContext14;
    }

    public static class TRTCVideoFrame {
        public TRTCTexture texture;
        public int width;
        public int height;
        public long timestamp;
        public int pixelFormat;
        public int bufferType;
    }

    public static class TRTCRenderParams {
        public int fillMode;
        public int mirrorType;
        public int rotation;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    /**
     * Has no fields here, unlike the SDK's class, which carries each user's id and volume.
     */
    public static class TRTCVolumeInfo {
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoFps;
        public int videoBitrate;
    }
}
