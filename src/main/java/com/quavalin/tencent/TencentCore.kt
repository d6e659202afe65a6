/*
 * Adapts the TRTC SDK to the CoreService interface. initPPStreamSDK obtains the shared TRTCCloud
 * instance, and every later method forwards to it only while that reference is non-null, so SDK
 * work requested before initialisation is skipped. loginRoom records the room and user, installs
 * the SDK listener and enters the room as anchor in either the video-call scene or the live scene.
 * The anonymous listener built by setTCListener turns SDK events into updates of streamList, a
 * per-user map of StreamInfo, and into calls on the login, room and live-stream callbacks.
 * Playback, publishing, custom messages and SEI data are thin forwards, with render views supplied
 * by the caller or inflated here.
 */
package com.quavalin.tencent

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.TextureView
import android.widget.FrameLayout
import com.cig.log.PPLog
import com.quavalin.pps.service.CoreService
import com.quavalin.pps.service.callback.ICustomCommandCallback
import com.quavalin.pps.service.callback.ILiveEventCallback
import com.quavalin.pps.service.callback.ILiveStreamCallback
import com.quavalin.pps.service.callback.ILoginResultCallback
import com.quavalin.pps.service.callback.IRoomCallback
import com.quavalin.pps.service.callback.ISoundCallback
import com.quavalin.pps.service.function.StreamPlayingView
import com.quavalin.pps.service.plugin.Plugin
import com.quavalin.pps.service.vo.AppSceneType
import com.quavalin.pps.service.vo.CapturedVideoData
import com.quavalin.pps.service.vo.CodecType
import com.quavalin.pps.service.vo.CustomCmdMsg
import com.quavalin.pps.service.vo.RoomConfigParams
import com.quavalin.pps.service.vo.StreamInfo
import com.quavalin.pps.service.vo.StreamQualityEntity
import com.quavalin.pps.service.vo.StreamUser
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import unnamed.ErrorMessage

/**
 * Description:腾讯云SDK初始化、登陆、加入房间、进房监听等具体实现
 */
class TencentCore(tencentPlugin: TencentPlugin) : CoreService {
    private val mPlugin: TencentPlugin
    /**
     * Read once at construction; setSoundCallback takes the volume-evaluation setting from it.
     */
    private val mConfig: TencentConfig
    /**
     * The plugin's application context, used to obtain the shared TRTCCloud instance.
     */
    private val mContext: Context
    /**
     * Assigned only in initPPStreamSDK; every SDK call in this class is guarded by a null check on
     * it, so calls made before that do nothing on the SDK side.
     */
    private var mTRTCCloud: TRTCCloud? = null
    /**
     * Entries are added on the listener's remote-enter event and removed by value on remote-leave;
     * the list is read only for the log in onEnterRoom.
     */
    private val remoteUserList: ArrayList<String> = ArrayList() // 房间内其他人
    /**
     * Keyed by remote user id, and each entry's streamID is set to that same id, which is why
     * playback calls pass streamID where TRTC expects a user id. It is cleared at each loginRoom.
     * Room callbacks receive HashMap copies, never this map itself.
     */
    private val streamList: ConcurrentHashMap<String, StreamInfo> =
            ConcurrentHashMap<String, StreamInfo>()

    val TAG = "PPStream.TencentCore"
    val STREAM_TAG = "STREAM_TAG"
    private var roomCallback: IRoomCallback? = null
    private var loginResultCallback: ILoginResultCallback? = null
    private var liveStreamCallback: ILiveStreamCallback? = null
    /**
     * Set by loginRoom and passed with each publish-quality report from onStatistics.
     */
    private var currentRoomId: String? = null
    /**
     * Starts as an empty string and becomes the login user id. It is reported as the publisher in
     * onStartPublishing and onStopPublishing, and as the sender in sendCustomCommand, where null
     * falls back to "".
     */
    private var currentUid: String? = ""

    private val audioManager: AudioManager by lazy {
        mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    init {
        mPlugin = tencentPlugin
        this.mConfig = tencentPlugin.getTencentConfig()
        this.mContext = tencentPlugin.application
    }

    override val currentPlugin: Plugin
        get() = mPlugin

    override fun config() {
        //do nothing
    }

    override fun getStreamList(): HashMap<String, StreamInfo> {
        return HashMap<String, StreamInfo>()
    }

    /**
     * Returns the tracked entry for uid, or else a fresh StreamInfo with only userID set. The
     * fresh object is not stored in streamList, so each call for an unknown uid yields a new
     * instance, and changes made to it are not seen by the listener.
     */
    fun getStreamInfoByUid(uid: String): StreamInfo {
        var streamInfo = streamList.get(uid)
        if (streamInfo == null) {
            streamInfo = StreamInfo()
            streamInfo.userID = uid
        }
        return streamInfo
    }

    /**
     * Must run before the other methods, because it is the only place mTRTCCloud is assigned.
     * sharedInstance hands back the SDK's process-wide instance, so repeated calls reuse one
     * object until unPPStream destroys it.
     */
    override fun initPPStreamSDK() {
        // 初始化时设置属性
        mTRTCCloud = TRTCCloud.sharedInstance(mContext)
        PPLog.d(TAG, "TRTC初始化完成")
        PPLog.d(TAG, "TRTC Version : " + TRTCCloud.getSDKVersion())
    }

    /**
     * Clears streamList and re-installs the listener before entering, so events from the new room
     * land in an empty map. Only enterRoom is issued here. The outcome arrives later through the
     * listener: onEnterRoom reports success and onError reports failure, both to the
     * loginResultCallback stored on the first line.
     */
    override fun loginRoom(roomParams: RoomConfigParams, loginResultCallback: ILoginResultCallback?) {
        this.loginResultCallback = loginResultCallback
        streamList.clear()
        setTCListener()

        // 连接房间逻辑
        val sig = roomParams.auth
        PPLog.e(
                TAG, "roomid : " + roomParams.roomId
                + " appSceneType:" + roomParams.appSceneType
        )
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = roomParams.appId
        params.userId = roomParams.userId
        params.strRoomId = roomParams.roomId
        // Saved before entering so the listener can tag publish state and quality reports with
        // this room and user.
        currentRoomId = roomParams.roomId
        currentUid = roomParams.userId
        params.userSig = sig
        // The user always joins as anchor, in both scenes.
        params.role = TRTCCloudDef.TRTCRoleAnchor
        // Any scene other than CALL takes the live branch, which additionally copies streamId into
        // the params.
        if (roomParams.appSceneType == AppSceneType.CALL) {
            /// 实时音视频
            PPLog.i(TAG, "sdkAppId:" + params.sdkAppId + " userId:" + params.userId + " strRoomId:" + params.strRoomId + " ")
            if (mTRTCCloud != null) {
                mTRTCCloud!!.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
            }
        } else {
            /// 直播
            params.streamId = roomParams.streamId
            PPLog.i(
                    TAG, "sdkAppId:" + params.sdkAppId + " userId:" + params.userId
                    + " strRoomId:" + params.strRoomId + "  streamId:" + params.streamId
            )
            if (mTRTCCloud != null) {
                mTRTCCloud!!.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
            }
        }
    }

    /**
     * Only asks the SDK to leave. The result arrives in the listener's onExitRoom, and streamList
     * is not cleared until the next loginRoom.
     */
    override fun logoutRoom() {
        PPLog.d(TAG, "logoutRoom")
        if (mTRTCCloud != null) {
            mTRTCCloud!!.exitRoom()
        }
    }

    override fun muteLocalAudio(mute: Boolean) {
        if (mTRTCCloud != null) {
            mTRTCCloud!!.muteLocalAudio(mute)
        }
    }

    override fun enableMic(isMicEnable: Boolean) {
    }

    override fun releaseStream() {
    }

    /**
     * Works by muting or unmuting all remote audio rather than by changing the output route. false
     * mutes every remote user; routing is handled by setBuiltInSpeakerOn.
     */
    override fun enableSpeaker(isSpeakerEnable: Boolean) {
        if (mTRTCCloud != null) {
            mTRTCCloud!!.muteAllRemoteAudio(!isSpeakerEnable)
        }
    }

    override fun enableCamera(isEnableCamera: Boolean, view: StreamPlayingView?) {
    }

    override fun enableNoiseSuppress(enableNoiseSuppress: Boolean) {
    }

    override fun enableAGC(enableAgc: Boolean) {
        //腾讯云不支持
    }

    override fun enableAEC(enableAec: Boolean) {
    }

    override fun setUser(user: StreamUser) {
    }

    override fun enableAECWhenHeadsetDetected(enable: Boolean) {
    }

    override fun requireHardwareDecoder(require: Boolean): Boolean {
        return false
    }

    override fun requireHardwareEncoder(require: Boolean): Boolean {
        return false
    }

    /**
     * Wraps raw bytes as cmdID 1, reliable and ordered, and sends them through the overload below.
     */
    override fun sendCustomCmdMsg(data: ByteArray) {
        val msg = CustomCmdMsg()
        msg.cmdID = 1
        msg.data = data
        msg.reliable = true
        msg.ordered = true
        sendCustomCmdMsg(msg)
    }

    /**
     * Runs the interface's default implementation first, then forwards the fields to TRTC; the
     * SDK's boolean result is not returned to the caller.
     */
    override fun sendCustomCmdMsg(customCmdMsg: CustomCmdMsg) {
        super.sendCustomCmdMsg(customCmdMsg)
        if (mTRTCCloud != null) {
            mTRTCCloud!!.sendCustomCmdMsg(
                    customCmdMsg.cmdID,
                    customCmdMsg.data, customCmdMsg.reliable,
                    customCmdMsg.ordered
            )
        }
    }

    override fun sendCustomCommand(
            streamUser: List<StreamUser>, content: String,
            customCommandCallback: ICustomCommandCallback
    ) {
        var result = false
        if (mTRTCCloud != null) {
            val bytes = content.toByteArray()
            // cmdID 2 (the SDK takes 1-10; 1 is sendCustomCmdMsg's) is sent reliable but unordered,
            // and streamUser is not used to pick receivers. The local callback gets code 0 when the
            // send returns true, and -1 on failure or with no SDK instance.
            result = mTRTCCloud!!.sendCustomCmdMsg(2, bytes, true, false)
        }
        // currentUid is the local user id from loginRoom, so before any login the callback
        // receives an empty string.
        customCommandCallback.onSendCustomCommandLocal(if (result) 0 else -1, currentUid ?: "")
    }

    /**
     * Wraps a captured GL texture in a TRTC frame. Only the texture fields are filled, with no
     * byte buffer, so frame.pixelFormat and frame.bufferType must describe a texture input. The
     * stream type comes from the frame itself, and startPublishing enables custom capture on the
     * big stream.
     */
    override fun sendCustomVideoData(frame: CapturedVideoData) {
        super.sendCustomVideoData(frame)
        val videoFrame = TRTCCloudDef.TRTCVideoFrame()
        videoFrame.texture = TRTCCloudDef.TRTCTexture()
        videoFrame.texture.textureId = frame.textureId
        videoFrame.texture.eglContext14 = frame.eglContext
        videoFrame.width = frame.width
        videoFrame.height = frame.height
        videoFrame.timestamp = 0
        videoFrame.pixelFormat = frame.pixelFormat
        videoFrame.bufferType = frame.bufferType
        if (mTRTCCloud != null) {
            mTRTCCloud!!.sendCustomVideoData(frame.streamType, videoFrame)
        }
    }

    override fun enableCustomVideoCapture(enable: Boolean) {
        if (mTRTCCloud != null) {
            mTRTCCloud!!.enableCustomVideoCapture(enable)
        }
    }

    /**
     * Called only when root does not already hold exactly one TXCloudVideoView. The returned view
     * becomes root's only child, so later calls with the same root reuse it instead of rebuilding
     * it.
     */
    private fun inflateTxView(root: FrameLayout): TXCloudVideoView {
        // Clears every existing child, then adds the video view at MATCH_PARENT in both
        // directions, with a TextureView inside it.
        root.removeAllViews()
        val txView = TXCloudVideoView(root.context)
        root.addView(txView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        txView.addVideoView(TextureView(root.context))
        return txView
    }

    /**
     * Shared by the audio and video availability events. It gets or creates the user's entry, sets
     * the matching publish state (0 when available, 1 when not) and the type under the entry's
     * lock, then sends the room callback a snapshot. Example: audio available for u1 with no entry
     * creates {userID=u1, streamID=u1} with audioStreamPublishState 0 and type 102001. A later
     * video-unavailable event for u1 sets videoStreamPublishState 1 and type 102002 while audio
     * stays 0, so type reflects only the latest event.
     */
    private fun updateStreamList(userId: String, isAudio: Boolean, isEntering: Boolean) {
        // 更新
        val tag = if (isAudio) "onUserAudioAvailable" else "onUserVideoAvailable"
        PPLog.d(TAG, "$tag userId:$userId available:$isEntering")
        var streamInfo =
                streamList[userId]
        if (streamInfo == null) {
            PPLog.d(TAG, "$tag streamList中不包括$userId,创建了新的")
            streamInfo = StreamInfo()
            streamInfo.userID = userId
            streamInfo.streamID = streamInfo.userID
            // putIfAbsent keeps a single StreamInfo per user: if another event stored one first,
            // that stored object is used and the new one is dropped.
            val last = streamList.putIfAbsent(userId, streamInfo)
            if (last != null) {
                streamInfo = last
            }
        }
        synchronized(streamInfo) {
            if (isAudio) {
                streamInfo.audioStreamPublishState =
                        if (isEntering) 0 else 1
            } else {
                streamInfo.videoStreamPublishState =
                        if (isEntering) 0 else 1
            }
            streamInfo.type =
                    if (isEntering) 102001 else 102002
        }
        PPLog.e(TAG, "streamList.SIZE:" + streamList.size)
        // A copy is passed, so the receiver sees a fixed snapshot that later listener events
        // cannot change.
        roomCallback?.onStreamUpdated(HashMap(streamList))
    }

    override fun sendSEIMsg(data: ByteArray, repeats: Int) {
        PPLog.i(TAG, "sendSEIMsg data:" + String(data))
        if (mTRTCCloud != null) {
            mTRTCCloud!!.sendSEIMsg(data, repeats)
        }
    }

    override fun setAudioDeviceMode(mode: Int) {
    }

    /**
     * Stores the callback and re-installs the listener. Before initPPStreamSDK the install is
     * skipped, but the stored field is still read by the listener that loginRoom installs later.
     */
    override fun setLiveStreamCallback(liveStreamCallback: ILiveStreamCallback) {
        this.liveStreamCallback = liveStreamCallback
        setTCListener()
    }

    override fun setLiveEventCallback(liveEventCallback: ILiveEventCallback) {
    }

    override fun setNetTypeCallback() {
    }

    override fun setPlayQualityMonitorCycle(timeInMS: Long): Boolean {
        return false
    }

    override fun setPublishConfig(config: Map<String, Any?>, deviceCase: Int) {
    }

    override fun setPublishQualityMonitorCycle(timeInMS: Long): Boolean {
        return false
    }

    /**
     * Registers listener as the user's TRTC render listener only when it implements
     * TRTCVideoRenderListener. Any other value, including null, passes null for that user with the
     * same pixel format and buffer type.
     */
    override fun setRemoteVideoRenderListener(capturedVideoData: CapturedVideoData, listener: Any?) {
        // 腾讯云直接继承自接口
        super.setRemoteVideoRenderListener(capturedVideoData, listener)
        if (listener is TRTCCloudListener.TRTCVideoRenderListener) {
            if (mTRTCCloud != null) {
                mTRTCCloud!!.setRemoteVideoRenderListener(
                        capturedVideoData.userId,
                        capturedVideoData.pixelFormat, capturedVideoData.bufferType, listener
                )
            }
        } else {
            if (mTRTCCloud != null) {
                mTRTCCloud!!.setRemoteVideoRenderListener(
                        capturedVideoData.userId,
                        capturedVideoData.pixelFormat, capturedVideoData.bufferType, null
                )
            }
        }
    }

    override fun setLatencyMode(latencyMode: Int) {
        //do nothing
    }

    /**
     * Same pattern as setLiveStreamCallback: store the callback, then replace the SDK listener.
     */
    override fun setRoomCallback(roomCallback: IRoomCallback) {
        this.roomCallback = roomCallback
        setTCListener()
    }

    /**
     * Enables SDK volume evaluation with the value taken from TencentConfig.
     */
    override fun setSoundCallback(soundCallback: ISoundCallback) {
        if (mTRTCCloud != null) {
            mTRTCCloud!!.enableAudioVolumeEvaluation(mConfig.getAudioVolumeEvaluation())
        }
    }

    override fun setTestEnv(isTestEnv: Boolean) {
    }

    override fun setVerbose(verbose: Boolean) {
        super.setVerbose(verbose)
    }

    override fun setVideoCaptureFactory(
            videocapture: Any,
            testDelayTime: Int
    ): Boolean {
        // 腾讯云直接继承自接口
        return super.setVideoCaptureFactory(
                videocapture,
                testDelayTime
        )
    }

    override fun setViewMode(viewMode: Int, streamID: String) {
        // 腾讯云目前没有SetPlayView viewMode
    }

    /**
     * Plays info.streamID, which equals the remote user id for entries built by the listener. A
     * view is used only when it asks to render and its renderLayout is already a TXCloudVideoView.
     * Otherwise startRemoteView receives null and nothing is drawn through this call.
     */
    override fun startPlayingStream(
            info: StreamInfo,
            view: StreamPlayingView?
    ) {
        PPLog.d(TAG, "startPlayingStream info$info")
        // stopPlayingStream mutes the user's audio; playing again unmutes it.
        mTRTCCloud?.muteRemoteAudio(info.streamID, false)
        if (view != null && view.isRender && view.renderLayout is TXCloudVideoView) {
            if (mTRTCCloud != null) {
                mTRTCCloud!!.startRemoteView(
                        info.streamID, info.getPlayStreamType(),
                        view.renderLayout as TXCloudVideoView
                )
            }
        } else {
            if (mTRTCCloud != null) {
                mTRTCCloud!!.startRemoteView(
                        info.streamID,
                        info.getPlayStreamType(), null
                )
            }
        }
    }

    /**
     * Variant that prepares the view itself. A FrameLayout whose only child is a TXCloudVideoView
     * is reused; any other layout has its children replaced through inflateTxView; a null layout
     * plays without a view. For live entries it first opens a cross-room connection, then unmutes
     * audio and starts the remote view.
     */
    override fun startPlayingStreamWithSdkView(
            info: StreamInfo,
            view: FrameLayout?
    ) {
        PPLog.d(TAG, "startPlayingStreamWithSdkView info" + info)
        var screenView: TXCloudVideoView? = null
        if (view != null) {
            screenView = if (view.childCount == 1 && view.getChildAt(0) is TXCloudVideoView) {
                // 复用
                view.getChildAt(0) as TXCloudVideoView
            } else {
                inflateTxView(view)
            }
        }
        // The JSON names the other room and user, for example {"strRoomId":"r2","userId":"u9"}.
        // stopPublishing closes this link with DisconnectOtherRoom.
        if (info.isLive) {
            // 打开跨房拉流开关
            // (start) 参数：userid，strroomid
            val jsonObject = JSONObject()
            jsonObject.put("strRoomId", info.roomId)
            jsonObject.put("userId", info.userID)
            val jsonStr: String = jsonObject.toString()
            if (mTRTCCloud != null) {
                mTRTCCloud!!.ConnectOtherRoom(jsonStr)
            }
            PPLog.i(TAG, "ConnectOtherRoom: $jsonStr")
        }
        if (mTRTCCloud != null) {
            mTRTCCloud!!.muteRemoteAudio(info.streamID, false)
            mTRTCCloud!!.startRemoteView(info.streamID, info.playStreamType, screenView)
        }
    }

    /**
     * Steps run in a fixed order: an optional HEVC switch, custom capture on the big stream, local
     * render params, then local audio. With custom capture enabled, video frames come only from
     * sendCustomVideoData; this method starts audio capture alone.
     */
    override fun startPublishing(streamInfo: StreamInfo) {
        PPLog.d(
                TAG, "调用推流方法 useH265 : " +
                        streamInfo.useH265
        )
        // The experimental HEVC call is made only when useH265 is true. Nothing here sends a
        // disable call when it is false.
        if (streamInfo.useH265) {
            val jsonStr =
                    "{\"api\":\"enableHevcEncode\",\"params\":{\"enable\":1}}"
            if (mTRTCCloud != null) {
                mTRTCCloud!!.callExperimentalAPI(jsonStr)
            }
        }
        if (mTRTCCloud != null) {
            mTRTCCloud!!.enableCustomVideoCapture(
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true
            )
        }
        var renParams: TRTCCloudDef.TRTCRenderParams? = null
        if (mTRTCCloud != null) {
            renParams = TRTCCloudDef.TRTCRenderParams()
            renParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
            renParams.mirrorType = 2
            renParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0
            mTRTCCloud!!.setLocalRenderParams(renParams)
        }
        // A quality type of 0 falls back to speech quality; any non-zero value, for example 2, is
        // passed to startLocalAudio unchanged.
        var quality: Int = streamInfo.getQualityType()
        if (quality == 0) {
            quality = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH
        }
        if (mTRTCCloud != null) {
            mTRTCCloud!!.startLocalAudio(quality)
        }
    }

    override fun startPublishing2(dataJson: String) {
    }

    override fun stopPlayingStream(info: StreamInfo) {
        PPLog.d(TAG, "stopPlayingStream stream : " + info.streamID)
        if (mTRTCCloud != null) {
            // Only the big-stream view is stopped, and audio is muted rather than stopped; the
            // start paths unmute it.
            mTRTCCloud!!.stopRemoteView(info.streamID, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
            mTRTCCloud!!.muteRemoteAudio(info.streamID, true)
        }
    }

    /**
     * Closes the cross-room link opened for live playback before stopping; the listener's
     * onStopPublishing then reports state 1 for currentUid.
     */
    override fun stopPublishing() {
        PPLog.d(TAG, "stopPublishing")
        if (mTRTCCloud != null) { // 关闭跨房拉流
            mTRTCCloud!!.DisconnectOtherRoom()
            mTRTCCloud!!.stopPublishing()
        }
    }

    /**
     * Destroys the process-wide instance obtained in initPPStreamSDK, so initPPStreamSDK has to
     * run again before any further SDK work.
     */
    override fun unPPStream() {
        PPLog.d(TAG, "unPPStream")
        TRTCCloud.destroySharedInstance()
    }

    /**
     * Applies the same view-reuse rule as startPlayingStreamWithSdkView and always targets the big
     * stream. A null root passes a null view to updateRemoteView.
     */
    override fun updatePlayView(streamID: String, root: FrameLayout?) {
        PPLog.d(TAG, "updatePlayView streamID" + streamID)
        var txView: TXCloudVideoView? = null
        if (root != null) {
            if (root.childCount == 1 && root.getChildAt(0) is TXCloudVideoView) {
                txView = root.getChildAt(0) as TXCloudVideoView
            } else {
                txView = inflateTxView(root)
            }
        }
        if (mTRTCCloud != null) {
            mTRTCCloud!!.updateRemoteView(
                    streamID, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, txView
            )
        }
    }

    /**
     * The string is encoded as UTF-8, Kotlin's default for toByteArray, and sent as an SEI message
     * with a repeat count of 1.
     */
    override fun updateStreamExtraInfo(extraInfo: String, repeatCount: Int) {
        if (mTRTCCloud != null) {
            val bytes = extraInfo.toByteArray()
            mTRTCCloud!!.sendSEIMsg(bytes, 1)
        }
    }

    /**
     * The level is mapped to encoder parameters through a new TencentEncoderParam on each call,
     * and the result is applied as the video encoder settings.
     */
    override fun setAVConfig(type: Int) {
        if (mTRTCCloud != null) {
            mTRTCCloud!!.setVideoEncoderParam(TencentEncoderParam().getEncoderParamByLevel(type))
        }
    }

    override fun setLatencyModeByChannel(channel: Int, latencyMode: Int) {
    }

    override fun enableTrafficControl(channel: Int, enable: Boolean, bps: Int) {
    }

    override fun enableRateControl(enable: Boolean, channelIndex: Int): Boolean {
        return false
    }

    /**
     * true routes audio to the loudspeaker and false to the earpiece.
     */
    override fun setBuiltInSpeakerOn(isSpeaker: Boolean) {
        val mode = if (isSpeaker) TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER else
            TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
        if (mTRTCCloud != null) {
            mTRTCCloud!!.setAudioRoute(mode)
        }
    }

    /**
     * Replaces any previous TRTC listener with a new anonymous one; loginRoom and the three
     * callback setters call it. Each event reads the callback fields at the moment it fires, so it
     * always uses the most recently stored callbacks, whichever order they were set in. Before
     * initPPStreamSDK it does nothing.
     */
    private fun setTCListener() {
        if (mTRTCCloud != null) {
            mTRTCCloud!!.setListener(object : TRTCCloudListener() {
                override fun onEnterRoom(elapsed: Long) {
                    super.onEnterRoom(elapsed)
                    PPLog.d(TAG, "onEnterRoom")
                    // Only a positive elapsed time counts as success and reports login true. Zero
                    // or a negative value is logged and not reported here.
                    if (elapsed > 0) {
                        PPLog.d(TAG, "登录耗时:$elapsed")
                        PPLog.d(
                                TAG, "当前房间人数:" + remoteUserList.size + " 房间内用户:"
                                + remoteUserList.toString()
                        )
                        loginResultCallback?.loginRoomCallBack(true, ErrorMessage.DEFAULT)
                    }
                }

                // Every SDK error, whether or not it happens during login, is reported as a failed
                // login with ErrorMessage.DEFAULT.
                override fun onError(errCode: Int, errorMsg: String?, extraInfo: Bundle?) {
                    super.onError(errCode, errorMsg, extraInfo)
                    PPLog.d(
                            TAG, "发生错误errCode:" + errCode + " errorMsg:" + errorMsg
                    )
                    loginResultCallback?.loginRoomCallBack(false, ErrorMessage.DEFAULT)
                }

                override fun onExitRoom(reason: Int) {
                    super.onExitRoom(reason)
                    // Reason 0 goes to onExitRoom, reasons 1 and 2 both go to onKickOut, and any
                    // other reason is only logged.
                    when (reason) {
                        0 -> {
                            PPLog.d(TAG, "正常退出")
                            roomCallback?.onExitRoom(reason)
                        }
                        1 -> {
                            PPLog.d(TAG, "被踢出")
                            roomCallback?.onKickOut()
                        }
                        2 -> {
                            PPLog.d(TAG, "房间关闭")
                            roomCallback?.onKickOut()
                        }
                        else -> PPLog.d(TAG, "未知退出")
                    }
                }

                override fun onFirstAudioFrame(userId: String?) {
                    super.onFirstAudioFrame(userId)
                    PPLog.d(TAG, "onFirstAudioFrame")
                }

                override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
                    super.onFirstVideoFrame(userId, streamType, width, height)
                    PPLog.d(TAG, "onFirstVideoFrame")
                    liveStreamCallback?.onRecvRemoteVideoFirstFrame(userId)
                }

                // Builds one StreamInfo for the local user, whose remoteQuality list holds one
                // entry per remote user. Each remote entry has only its userID and its own quality
                // set, the quality stored in the localQuality field. A null local quality gives 0,
                // and a null remote list gives an empty list. The result reaches the live-stream
                // callback only if one is set.
                override fun onNetworkQuality(
                        localQuality: TRTCCloudDef.TRTCQuality?,
                        remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
                ) {
                    super.onNetworkQuality(localQuality, remoteQuality)
                    val remoteStreamList = ArrayList<StreamInfo>()
                    if (remoteQuality != null) {
                        for (userQuality in remoteQuality) {
                            val remoteStream = StreamInfo()
                            remoteStream.userID = userQuality.userId
                            remoteStream.localQuality = userQuality.quality
                            remoteStreamList.add(remoteStream)
                        }
                    }
                    liveStreamCallback?.let {
                        val localStream = StreamInfo()
                        localStream.userID = localQuality?.userId
                        localStream.localQuality = (localQuality?.quality) ?: 0
                        localStream.remoteQuality = remoteStreamList
                        it.onNetworkQuality(localStream)
                    }
                }

                override fun onRecvCustomCmdMsg(
                        userId: String, cmdID: Int,
                        seq: Int, message: ByteArray
                ) {
                    super.onRecvCustomCmdMsg(userId, cmdID, seq, message)
                    PPLog.i(TAG, "onRecvCustomCmdMsg userId:" + userId + " data:" + String(message))
                    // Every cmdID is passed on, including 1 from sendCustomCmdMsg and 2 from
                    // sendCustomCommand.
                    roomCallback?.onRecvCustomCmdMsg(userId, cmdID, seq, message)
                }

                override fun onRecvSEIMsg(userId: String, data: ByteArray) {
                    PPLog.i(TAG, "onRecvSEIMsg userId:" + userId + " data:" + String(data))
                    roomCallback?.onRecvSEIMsg(userId, data)
                }

                override fun onRemoteUserEnterRoom(userId: String) {
                    super.onRemoteUserEnterRoom(userId)
                    PPLog.d(TAG, "onRemoteUserEnterRoom userId :$userId")
                    remoteUserList.add(userId) // 添加到房间内用户
                }

                // The user's entry leaves streamList without an onStreamUpdated call here; the
                // room callback sees the removal only in the snapshot sent with the next stream
                // update.
                override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
                    super.onRemoteUserLeaveRoom(userId, reason)
                    PPLog.d(TAG, "onRemoteUserLeaveRoom userId :$userId")
                    PPLog.d(TAG, "未移除前：" + streamList.size)
                    streamList.remove(userId)
                    PPLog.d(TAG, "未移除后：" + streamList.size)
                    remoteUserList.remove(userId)
                }

                // Status 0 (stopped) marks the user's video as unpublished in streamList, creating
                // the entry if needed. Status 1 reports publish state 0 to the live-stream
                // callback, and status 0 with reason 6 reports state 1. Every status, including 2
                // (loading), ends by sending a snapshot to onStreamUpdated.
                override fun onRemoteVideoStatusUpdated(
                        userId: String?, streamType: Int,
                        status: Int, reason: Int, extraInfo: Bundle?
                ) {
                    super.onRemoteVideoStatusUpdated(
                            userId, streamType, status, reason, extraInfo
                    )
                    val statusStr = when (status) {
                        0 -> "0 停止播放"
                        1 -> "1 正在播放"
                        2 -> "2 加载中"
                        else -> "$status 未知"
                    }
                    val reasonStr = when (reason) {
                        1 -> "1 网络缓冲"
                        2 -> "2 结束缓冲"
                        3 -> "3 本地启动视频流播放"
                        4 -> "4 本地停止视频流播放"
                        5 -> "5 远端启动视频流开始 OR 继续"
                        6 -> "6 远端停止视频流 or 中断"
                        else -> "$reason 缺省"
                    }
                    PPLog.d(
                            TAG, "onRemoteVideoStatusUpdated userId:" + userId +
                            " status:" + statusStr + " reason:" + reasonStr
                    )
                    // Unlike updateStreamList this uses put rather than putIfAbsent, so a newly
                    // created entry overwrites anything stored for the same key in the meantime.
                    if (status == 0) {
                        var streamInfo = streamList[userId]
                        if (streamInfo == null) {
                            streamInfo = StreamInfo()
                            streamInfo.userID = userId
                            streamInfo.streamID = streamInfo.userID
                        }
                        // userId.toString() maps a null userId to the key "null".
                        streamList.put(userId.toString(), streamInfo.apply {
                            videoStreamPublishState = 1
                            type = 102002
                        })
                    }
                    if (status == 1) {
                        if (liveStreamCallback != null) {
                            liveStreamCallback!!.onPublishStateUpdate(0, userId)
                        }
                    }
                    if (status == 0 && reason == 6) {
                        if (liveStreamCallback != null) {
                            liveStreamCallback!!.onPublishStateUpdate(1, userId)
                        }
                    }
                    PPLog.d(TAG, "streamList.SIZE:" + streamList.size)
                    PPLog.d(TAG, "准备给外部回调 onStreamUpdated streamList:")
                    for (key in streamList.keys) {
                        val value = streamList[key]
                        PPLog.d(
                                TAG,
                                "key : " + key + " type :" + (value?.getType().toString())
                        )
                    }
                    roomCallback?.onStreamUpdated(HashMap<String, StreamInfo>(streamList))
                }

                override fun onStartPublishing(err: Int, errMsg: String?) {
                    super.onStartPublishing(err, errMsg)
                    PPLog.d(TAG, "onStartPublishing")
                    // 开始发布远程流
                    PPLog.d(TAG, "")
                    // State 0 is reported for the local user whatever value err has.
                    if (liveStreamCallback != null) {
                        liveStreamCallback!!.onPublishStateUpdate(0, currentUid)
                    }
                }

                override fun onStatistics(statistics: TRTCStatistics?) {
                    super.onStatistics(statistics)
                    // 网络统计信息回调
                    if (statistics != null) {
                        val quality = StreamQualityEntity()
                        quality.rtt = statistics.rtt
                        quality.pktLostRate = statistics.upLoss
                        statistics.localArray.firstOrNull()?.let {
                            quality.vnetFps = it.frameRate
                            quality.width = it.width
                            quality.height = it.height
                            quality.vkbps = it.videoBitrate
                            quality.akbps = it.audioBitrate
                            if (liveStreamCallback != null) {
                                liveStreamCallback!!.onPublishQualityUpdate(currentRoomId, quality)
                            }
                        }
                    }
                }

                override fun onStopPublishing(err: Int, errMsg: String?) {
                    super.onStopPublishing(err, errMsg)
                    PPLog.d(TAG, "onStopPublishing")
                    if (liveStreamCallback != null) {
                        liveStreamCallback!!.onPublishStateUpdate(1, currentUid)
                    }
                }

                override fun onUserAudioAvailable(userId: String, available: Boolean) {
                    super.onUserAudioAvailable(userId, available)
                    // 更新
                    updateStreamList(userId, true, available)
                }

                override fun onUserVideoAvailable(userId: String, available: Boolean) {
                    super.onUserVideoAvailable(userId, available)
                    // 更新
                    updateStreamList(userId, false, available)
                }

                override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
                    super.onUserVoiceVolume(userVolumes, totalVolume)
                    if (userVolumes != null) {
                        for (userInfo in userVolumes) {
                        }
                    }
                }

                override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
                    super.onWarning(warningCode, warningMsg, extraInfo)
                    // Only warning code 1104 is handled. It reads the "type" int from extraInfo,
                    // logging H265 when that value is 1 and DEFAULT otherwise, and nothing is
                    // forwarded to any callback.
                    if (warningCode == 1104) {
                        if (extraInfo != null) {
                            val codeDesc = extraInfo.getInt("type", 0)
                            val type =
                                    if (codeDesc == 1) CodecType.H265 else CodecType.DEFAULT
                            PPLog.d(TAG, "编码格式 ：" + type.getTypeName())
                        }
                    }
                }
            })
        }
    }
}
