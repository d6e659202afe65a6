/*
 * Declares what a streaming backend offers: SDK setup, room login and logout, publishing and
 * playing streams, microphone, camera and speaker switches, audio processing, custom and SEI
 * messages, and quality monitoring. Events come back through the callback objects registered with
 * setRoomCallback, setLiveStreamCallback, setLiveEventCallback and setSoundCallback, and login
 * results through the callback given to loginRoom. A few members have bodies, so an implementation
 * can leave them out when it lacks the feature.
 */
package com.quavalin.pps.service

import android.widget.FrameLayout
import com.quavalin.pps.service.callback.ICustomCommandCallback
import com.quavalin.pps.service.callback.ILiveEventCallback
import com.quavalin.pps.service.callback.ILiveStreamCallback
import com.quavalin.pps.service.callback.ILoginResultCallback
import com.quavalin.pps.service.callback.IRoomCallback
import com.quavalin.pps.service.callback.ISoundCallback
import com.quavalin.pps.service.function.StreamPlayingView
import com.quavalin.pps.service.plugin.Plugin
import com.quavalin.pps.service.vo.CapturedVideoData
import com.quavalin.pps.service.vo.CustomCmdMsg
import com.quavalin.pps.service.vo.RoomConfigParams
import com.quavalin.pps.service.vo.StreamInfo
import com.quavalin.pps.service.vo.StreamUser

/**
 * The streaming core the app drives; one implementation per RTC vendor.
 */
interface CoreService {
    /**
     * The Plugin this service runs on, for example a TencentPlugin carrying the Application and a
     * TencentConfig.
     */
    val currentPlugin: Plugin

    fun config()
    fun getStreamList(): HashMap<String, StreamInfo>
    fun initPPStreamSDK()
    /**
     * The callback is nullable. When one is given, ILoginResultCallback.loginRoomCallBack carries
     * a success flag and an ErrorMessage.
     */
    fun loginRoom(roomParams: RoomConfigParams, loginResultCallback: ILoginResultCallback?)
    fun logoutRoom()
    fun muteLocalAudio(mute: Boolean)
    fun enableMic(isMicEnable: Boolean)
    fun releaseStream()
    fun enableSpeaker(isSpeakerEnable: Boolean)
    fun enableCamera(isEnableCamera: Boolean, view: StreamPlayingView?)
    fun enableNoiseSuppress(enableNoiseSuppress: Boolean)
    fun enableAGC(enableAgc: Boolean)
    fun enableAEC(enableAec: Boolean)
    fun setUser(user: StreamUser)
    fun enableAECWhenHeadsetDetected(enable: Boolean)
    fun requireHardwareDecoder(require: Boolean): Boolean
    fun requireHardwareEncoder(require: Boolean): Boolean
    fun sendCustomCmdMsg(data: ByteArray)
    /**
     * Empty by default, so an implementation that only supports the raw-bytes overload above can
     * ignore this one.
     */
    fun sendCustomCmdMsg(customCmdMsg: CustomCmdMsg) {}
    /**
     * Results arrive per user through ICustomCommandCallback.onSendCustomCommandLocal as a code
     * and userId.
     */
    fun sendCustomCommand(
            streamUser: List<StreamUser>, content: String,
            customCommandCallback: ICustomCommandCallback
    )
    /**
     * No-op by default. It takes a frame described by CapturedVideoData, such as a texture id in
     * an EGLContext with its size and formats.
     */
    fun sendCustomVideoData(frame: CapturedVideoData) {}
    fun enableCustomVideoCapture(enable: Boolean)
    fun sendSEIMsg(data: ByteArray, repeats: Int)
    fun setAudioDeviceMode(mode: Int)
    fun setLiveStreamCallback(liveStreamCallback: ILiveStreamCallback)
    fun setLiveEventCallback(liveEventCallback: ILiveEventCallback)
    fun setNetTypeCallback()
    fun setPlayQualityMonitorCycle(timeInMS: Long): Boolean
    fun setPublishConfig(config: Map<String, Any?>, deviceCase: Int)
    fun setPublishQualityMonitorCycle(timeInMS: Long): Boolean
    /**
     * No-op by default; listener is typed Any, so each implementation decides what it accepts.
     */
    fun setRemoteVideoRenderListener(capturedVideoData: CapturedVideoData, listener: Any?) {}
    fun setLatencyMode(latencyMode: Int)
    fun setRoomCallback(roomCallback: IRoomCallback)
    fun setSoundCallback(soundCallback: ISoundCallback)
    fun setTestEnv(isTestEnv: Boolean)
    fun setVerbose(verbose: Boolean) {}
    /**
     * Returns false by default without touching its arguments, so only overriding implementations
     * accept a capture factory.
     */
    fun setVideoCaptureFactory(videocapture: Any, testDelayTime: Int): Boolean {
        return false
    }
    fun setViewMode(viewMode: Int, streamID: String)
    /**
     * Takes a StreamPlayingView, whose isRender and renderLayout describe where to draw; the next
     * method takes a FrameLayout directly.
     */
    fun startPlayingStream(info: StreamInfo, view: StreamPlayingView?)
    fun startPlayingStreamWithSdkView(info: StreamInfo, view: FrameLayout?)
    fun startPublishing(streamInfo: StreamInfo)
    fun startPublishing2(dataJson: String)
    fun stopPlayingStream(info: StreamInfo)
    fun stopPublishing()
    fun unPPStream()
    fun updatePlayView(streamID: String, root: FrameLayout?)
    fun updateStreamExtraInfo(extraInfo: String, repeatCount: Int)
    fun setAVConfig(type: Int)
    fun setLatencyModeByChannel(channel: Int, latencyMode: Int)
    fun enableTrafficControl(channel: Int, enable: Boolean, bps: Int)
    fun enableRateControl(enable: Boolean, channelIndex: Int): Boolean
    fun setBuiltInSpeakerOn(isSpeaker: Boolean)
}
