// Stand-in for the TRTC SDK's TRTCCloudListener (the SDK's native engine cannot run here): the
// events the app handles, each doing nothing unless overridden.
package com.tencent.trtc;

import android.os.Bundle;
import java.util.ArrayList;

public abstract class TRTCCloudListener {
    /**
     * Declares no method here, unlike the SDK's interface, which delivers each remote frame
     * through onRenderVideoFrame.
     */
    public interface TRTCVideoRenderListener {
    }

    public void onEnterRoom(long elapsed) {}

    public void onError(int errCode, String errMsg, Bundle extraInfo) {}

    public void onExitRoom(int reason) {}

    public void onFirstAudioFrame(String userId) {}

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {}

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
            ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {}

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {}

    public void onRecvSEIMsg(String userId, byte[] data) {}

    public void onRemoteUserEnterRoom(String userId) {}

    public void onRemoteUserLeaveRoom(String userId, int reason) {}

    public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason,
            Bundle extraInfo) {}

    public void onStartPublishing(int err, String errMsg) {}

    public void onStatistics(TRTCStatistics statistics) {}

    public void onStopPublishing(int err, String errMsg) {}

    public void onUserAudioAvailable(String userId, boolean available) {}

    public void onUserVideoAvailable(String userId, boolean available) {}

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {}

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {}
}
