// Stand-in for the TRTC SDK's TRTCCloud, whose native engine cannot run here. It keeps what it is
// told: the listener, the entered params, the last custom frame, the view per user, and every call
// as a line of text in `calls`.
package com.tencent.trtc;

import android.content.Context;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.HashMap;

public class TRTCCloud {
    private static TRTCCloud instance;

    public TRTCCloudListener listener;
    public TRTCCloudDef.TRTCParams params;
    public TRTCCloudDef.TRTCVideoFrame videoFrame;
    public final HashMap<String, TXCloudVideoView> views = new HashMap<>();
    public final ArrayList<String> calls = new ArrayList<>();
    public boolean inRoom;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    /**
     * Only forgets the shared object; unlike the SDK, no engine resources are released, and the
     * next sharedInstance builds a new one with empty records.
     */
    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    /**
     * Returns a fixed text, unlike the SDK, which reports its real version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    private void log(Object... args) {
        StringBuilder line = new StringBuilder();
        for (Object arg : args) {
            if (line.length() > 0) line.append(' ');
            line.append(arg instanceof byte[] ? new String((byte[]) arg) : String.valueOf(arg));
        }
        calls.add(line.toString());
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Only records the params and the scene; unlike the SDK, this stub never fires onEnterRoom or
     * any other listener event.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        inRoom = true;
        log("enterRoom", scene);
    }

    public void exitRoom() {
        inRoom = false;
        log("exitRoom");
    }

    public void muteLocalAudio(boolean mute) {
        log("muteLocalAudio", mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        log("muteAllRemoteAudio", mute);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        log("muteRemoteAudio", userId, mute);
    }

    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (!inRoom || cmdID < 1 || cmdID > 10) return false;
        log("sendCustomCmdMsg", cmdID, data, reliable, ordered);
        return true;
    }

    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        if (!inRoom) return false;
        log("sendSEIMsg", data, repeatCount);
        return true;
    }

    public void sendCustomVideoData(int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        videoFrame = frame;
        log("sendCustomVideoData", streamType);
    }

    public void enableCustomVideoCapture(boolean enable) {
        log("enableCustomVideoCapture", enable);
    }

    public void enableCustomVideoCapture(int streamType, boolean enable) {
        log("enableCustomVideoCapture", streamType, enable);
    }

    public void setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType,
            TRTCCloudListener.TRTCVideoRenderListener listener) {
        log("setRemoteVideoRenderListener", userId, pixelFormat, bufferType, listener != null);
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        log("enableAudioVolumeEvaluation", intervalMs);
    }

    /**
     * Remembers the view per user but draws nothing into it, unlike the SDK, which renders that
     * user's video there.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        views.put(userId, view);
        log("startRemoteView", userId, streamType);
    }

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        views.put(userId, view);
        log("updateRemoteView", userId, streamType);
    }

    public void stopRemoteView(String userId, int streamType) {
        views.remove(userId);
        log("stopRemoteView", userId, streamType);
    }

    public void ConnectOtherRoom(String param) {
        log("ConnectOtherRoom", param);
    }

    public void DisconnectOtherRoom() {
        log("DisconnectOtherRoom");
    }

    public void callExperimentalAPI(String jsonStr) {
        log("callExperimentalAPI", jsonStr);
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        log("setLocalRenderParams", params.fillMode, params.mirrorType, params.rotation);
    }

    public void startLocalAudio(int quality) {
        log("startLocalAudio", quality);
    }

    public void stopPublishing() {
        log("stopPublishing");
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        log("setVideoEncoderParam", param.videoResolution, param.videoFps, param.videoBitrate);
    }

    public void setAudioRoute(int route) {
        log("setAudioRoute", route);
    }
}
