/*
 * Plain mutable bean for a stream in a room, passed between CoreService and its callbacks. It
 * appears in the maps from getStreamList and onStreamUpdated and as the local stream in
 * onNetworkQuality. Each field starts at 0, false or null and changes only through its setter,
 * which stores the value without any check.
 */
package com.quavalin.pps.service.vo;

import java.util.List;

/**
 * One user's stream in a room. Publish states: 0 available, 1 gone. localQuality and
 * remoteQuality carry network quality reports.
 */
public class StreamInfo {
    private String userID;
    private String streamID;
    private String roomId;
    private int type;
    private int playStreamType;
    private int qualityType;
    private int audioStreamPublishState;
    private int videoStreamPublishState;
    private int localQuality;
    /**
     * Nests the same class, so a remote report carries a full StreamInfo, userID and quality
     * fields included.
     */
    private List<StreamInfo> remoteQuality;
    private boolean live;
    private boolean useH265;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getStreamID() {
        return streamID;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayStreamType() {
        return playStreamType;
    }

    public void setPlayStreamType(int playStreamType) {
        this.playStreamType = playStreamType;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public int getAudioStreamPublishState() {
        return audioStreamPublishState;
    }

    public void setAudioStreamPublishState(int audioStreamPublishState) {
        this.audioStreamPublishState = audioStreamPublishState;
    }

    public int getVideoStreamPublishState() {
        return videoStreamPublishState;
    }

    public void setVideoStreamPublishState(int videoStreamPublishState) {
        this.videoStreamPublishState = videoStreamPublishState;
    }

    public int getLocalQuality() {
        return localQuality;
    }

    public void setLocalQuality(int localQuality) {
        this.localQuality = localQuality;
    }

    /**
     * Returns null until setRemoteQuality has been called.
     */
    public List<StreamInfo> getRemoteQuality() {
        return remoteQuality;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through this getter.
     */
    public void setRemoteQuality(List<StreamInfo> remoteQuality) {
        this.remoteQuality = remoteQuality;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Uses get instead of the is prefix that isLive uses; callers must use getUseH265.
     */
    public boolean getUseH265() {
        return useH265;
    }

    public void setUseH265(boolean useH265) {
        this.useH265 = useH265;
    }
}
