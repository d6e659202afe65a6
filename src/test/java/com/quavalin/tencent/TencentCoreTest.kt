/*
 * Drives TencentCore against a TRTCCloud that records each call it receives as a string in calls,
 * and keeps the last room params, listener, video frame and views. It checks two directions: which
 * SDK calls each core method makes, and how SDK listener events become the app's callbacks. setUp
 * resets the shared SDK, initialises the core and registers room and live-stream callbacks. Those
 * callbacks turn each event into a line in log or a stream map in snaps. Each test compares log,
 * snaps or calls with an exact list, so any extra, missing or reordered call fails it.
 */
package com.quavalin.tencent

import android.opengl.EGLContext
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.quavalin.pps.service.callback.ICustomCommandCallback
import com.quavalin.pps.service.callback.ILiveStreamCallback
import com.quavalin.pps.service.callback.ILoginResultCallback
import com.quavalin.pps.service.callback.IRoomCallback
import com.quavalin.pps.service.callback.ISoundCallback
import com.quavalin.pps.service.vo.AppSceneType
import com.quavalin.pps.service.vo.CapturedVideoData
import com.quavalin.pps.service.vo.RoomConfigParams
import com.quavalin.pps.service.vo.StreamInfo
import com.quavalin.pps.service.vo.StreamQualityEntity
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef.TRTCQuality
import com.tencent.trtc.TRTCStatistics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ErrorMessage

@RunWith(RobolectricTestRunner::class)
class TencentCoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val core = TencentCore(TencentPlugin(app, TencentConfig()))
    private lateinit var sdk: TRTCCloud
    /**
     * Ordered text of every room, live-stream and login callback; tests compare it whole, so it
     * must hold nothing a test did not expect.
     */
    private val log = ArrayList<String>()
    /**
     * Every map handed to onStreamUpdated, in order, so snaps[n] is what the app saw after the
     * (n+1)th stream event.
     */
    private val snaps = ArrayList<Map<String, StreamInfo>>()

    @Before
    fun setUp() {
        // Dropping the shared instance first means the instance fetched below starts with no calls
        // or listener left from an earlier test.
        TRTCCloud.destroySharedInstance()
        core.initPPStreamSDK()
        // Fetched after initPPStreamSDK so that sdk is the shared object the core talks to; every
        // check on sdk.calls relies on that.
        sdk = TRTCCloud.sharedInstance(app)
        core.setRoomCallback(object : IRoomCallback {
            override fun onStreamUpdated(streamList: Map<String, StreamInfo>) { snaps.add(streamList) }
            override fun onExitRoom(reason: Int) { log.add("exit$reason") }
            override fun onKickOut() { log.add("kick") }
            override fun onRecvCustomCmdMsg(userId: String, cmdID: Int, seq: Int, message: ByteArray) {
                log.add("cmd $userId $cmdID $seq ${String(message)}")
            }
            override fun onRecvSEIMsg(userId: String, data: ByteArray) { log.add("sei $userId ${String(data)}") }
        })
        core.setLiveStreamCallback(object : ILiveStreamCallback {
            override fun onRecvRemoteVideoFirstFrame(userId: String?) {}
            override fun onNetworkQuality(localStream: StreamInfo) {
                // Logged as user, own quality, then each remote user:quality pair; a list prints
                // as [u1:3], which is what the quality test expects.
                log.add("net ${localStream.userID} ${localStream.localQuality} " +
                        localStream.remoteQuality.map { "${it.userID}:${it.localQuality}" })
            }
            override fun onPublishStateUpdate(state: Int, userId: String?) { log.add("pub$state $userId") }
            override fun onPublishQualityUpdate(roomId: String?, quality: StreamQualityEntity) {
                // Fields in this order: rtt, packet loss, frame rate, width, height, video
                // bitrate, audio bitrate; the quality test fills them from SDK statistics.
                log.add(with(quality) { "q $roomId $rtt $pktLostRate $vnetFps $width $height $vkbps $akbps" })
            }
        })
    }

    /**
     * Later checks rely on these fixed values, such as room r1 in the quality line, user me in the
     * custom-command result and the scene argument to enterRoom.
     */
    private fun login(scene: AppSceneType) = core.loginRoom(RoomConfigParams().apply {
        appId = 14; userId = "me"; roomId = "r1"; auth = "sig"; streamId = "s1"; appSceneType = scene
    }, object : ILoginResultCallback {
        // Only the success flag is logged, as logintrue or loginfalse; the error message is
        // dropped.
        override fun loginRoomCallBack(success: Boolean, errorMessage: ErrorMessage) { log.add("login$success") }
    })

    @Test
    fun loginEntersBySceneAndReportsResult() {
        login(AppSceneType.CALL)
        val p = sdk.params
        // The CALL scene sends role 20 and no streamId; the LIVE login below shows that streamId
        // is passed for LIVE but not for CALL.
        assertEquals(listOf(14, "me", "r1", "sig", 20, null), listOf(p.sdkAppId, p.userId, p.strRoomId, p.userSig, p.role, p.streamId))
        sdk.listener.onEnterRoom(0)
        sdk.listener.onEnterRoom(120)
        // Of these three SDK events, exactly one success and then one failure must reach the login
        // callback; the expected list leaves no room for a third result.
        sdk.listener.onError(-1, "e", null)
        assertEquals(listOf("logintrue", "loginfalse"), log)
        login(AppSceneType.LIVE)
        assertEquals("s1", sdk.params.streamId)
        // Each login calls enterRoom once, with 0 for the CALL scene and 1 for LIVE.
        assertEquals(listOf("enterRoom 0", "enterRoom 1"), sdk.calls)
    }

    @Test
    fun streamEventsSendSnapshots() {
        login(AppSceneType.CALL)
        val l = sdk.listener
        // Each availability change sends a fresh snapshot: after these three events snaps holds
        // three maps, the first with u1 alone and the third with u1 and u2.
        l.onUserAudioAvailable("u1", true)
        l.onUserVideoAvailable("u1", true)
        l.onUserVideoAvailable("u2", false)
        val u1 = snaps[2]["u1"]!!
        val u2 = snaps[2]["u2"]!!
        // The same StreamInfo object appears in the first and third snapshots, so the core keeps
        // one mutable entry per user and changes it in place; a holder of an old snapshot sees
        // later changes.
        assertSame(snaps[0]["u1"], u1)
        assertEquals(1, snaps[0].size)
        // Available audio and video give publish state 0 and type 102001, and the stream id is the
        // user id; u2's unavailable video gives state 1 and type 102002.
        assertEquals(listOf(0, 0, 102001, "u1"), listOf(u1.audioStreamPublishState, u1.videoStreamPublishState, u1.type, u1.streamID))
        assertEquals(listOf(1, 102002), listOf(u2.videoStreamPublishState, u2.type))
        // u2 leaving drops it from later snapshots, while a video status update for the unknown u3
        // adds it.
        l.onRemoteUserLeaveRoom("u2", 0)
        l.onRemoteVideoStatusUpdated("u1", 0, 0, 6, null)
        l.onRemoteVideoStatusUpdated("u3", 0, 0, 4, null)
        l.onRemoteVideoStatusUpdated("u1", 0, 1, 5, null)
        assertEquals(setOf("u1", "u3"), snaps.last().keys)
        // u1 was read from the third snapshot, so this checks the change the status updates made
        // in place, not a copy.
        assertEquals(listOf(1, 102002), listOf(u1.videoStreamPublishState, u1.type))
        assertEquals("u3", snaps.last()["u3"]!!.streamID)
        // Across all these events, exactly two publish-state reports arrive, both for u1, first 1
        // then 0; nothing is reported for u2 or u3.
        assertEquals(listOf("pub1 u1", "pub0 u1"), log)
    }

    @Test
    fun logoutAndExitReasons() {
        login(AppSceneType.CALL)
        core.logoutRoom()
        // After logoutRoom the last SDK call is exitRoom. Reason 0 reaches onExitRoom with its
        // value, and reasons 1 to 3 together give two kick-outs and nothing else.
        for (reason in 0..3) sdk.listener.onExitRoom(reason)
        assertEquals("exitRoom", sdk.calls.last())
        assertEquals(listOf("exit0", "kick", "kick"), log)
    }

    @Test
    fun publishAndCustomVideo() {
        // With useH265 set, the HEVC encoder is switched on through the experimental API before
        // the usual publish calls; the second stream, without it, makes no such call.
        core.startPublishing(StreamInfo().apply { useH265 = true })
        core.startPublishing(StreamInfo().apply { qualityType = 3 })
        core.stopPublishing()
        val hevc = "callExperimentalAPI {\"api\":\"enableHevcEncode\",\"params\":{\"enable\":1}}"
        val publish = listOf("enableCustomVideoCapture 0 true", "setLocalRenderParams 0 2 0")
        // startLocalAudio gets the stream's qualityType: 3 for the second stream and 1 for the
        // first, which leaves it unset. No login happens in this test, so calls starts with the
        // publish calls.
        assertEquals(listOf(hevc) + publish + "startLocalAudio 1" + publish + "startLocalAudio 3" +
                "DisconnectOtherRoom" + "stopPublishing", sdk.calls)
        // EGLContext has no public constructor, so one is built through its non-public long-handle
        // constructor; any handle will do, since the context is only compared after forwarding.
        val egl = EGLContext::class.java.getDeclaredConstructor(Long::class.java)
                .apply { isAccessible = true }.newInstance(7L)
        core.sendCustomVideoData(CapturedVideoData().apply {
            textureId = 5; eglContext = egl; width = 720; height = 1280; pixelFormat = 2; bufferType = 3
        })
        val f = sdk.videoFrame
        // Texture id, EGL context, size, pixel format and buffer type reach the SDK frame
        // unchanged.
        assertEquals(listOf(5, egl, 720, 1280, 2, 3), listOf(f.texture.textureId, f.texture.eglContext14, f.width, f.height, f.pixelFormat, f.bufferType))
    }

    @Test
    fun playReusesOrBuildsTheView() {
        val root = FrameLayout(app)
        val info = StreamInfo().apply { isLive = true; roomId = "r2"; userID = "u1"; streamID = "u1" }
        // A live stream first joins the other room with ConnectOtherRoom, passing room and user as
        // JSON, then unmutes audio and starts the remote view. The core builds a view holding a
        // TextureView, adds it as root's first child and gives it to the SDK.
        core.startPlayingStreamWithSdkView(info, root)
        val view = sdk.views["u1"]!!
        assertSame(view, root.getChildAt(0))
        assertEquals(TextureView::class.java, view.getChildAt(0).javaClass)
        // apply changes info itself, so this call and all later ones see isLive false and make no
        // ConnectOtherRoom; the view built before is reused.
        core.startPlayingStreamWithSdkView(info.apply { isLive = false }, root)
        assertSame(view, sdk.views["u1"])
        // With a second child in root, the check below shows that the rebuilt view ends up at
        // index 0 rather than after this child.
        root.addView(View(app))
        // updatePlayView builds a new view and hands it to the SDK with updateRemoteView.
        core.updatePlayView("u1", root)
        assertNotSame(view, sdk.views["u1"])
        assertSame(root.getChildAt(0), sdk.views["u1"])
        // Stopping calls stopRemoteView and then mutes the user's audio; playing again with a null
        // view still unmutes and calls startRemoteView.
        core.stopPlayingStream(info)
        core.startPlayingStream(info, null)
        assertEquals(listOf("ConnectOtherRoom {\"strRoomId\":\"r2\",\"userId\":\"u1\"}", "muteRemoteAudio u1 false",
                "startRemoteView u1 0", "muteRemoteAudio u1 false", "startRemoteView u1 0", "updateRemoteView u1 0",
                "stopRemoteView u1 0", "muteRemoteAudio u1 true", "muteRemoteAudio u1 false", "startRemoteView u1 0"), sdk.calls)
    }

    @Test
    fun customCommandsAndSei() {
        val sent = ArrayList<String>()
        val cb = object : ICustomCommandCallback {
            override fun onSendCustomCommandLocal(code: Int, userId: String) { sent.add("$code $userId") }
        }
        // Before login there is no user, so the callback gets -1 with an empty user id and nothing
        // is sent to the SDK.
        core.sendCustomCommand(emptyList(), "x", cb)
        login(AppSceneType.CALL)
        // Raw command bytes go out with command id 1 and the last flag true; sendCustomCommand
        // uses id 2 with that flag false, and reports 0 with the logged-in user id.
        core.sendCustomCmdMsg("a".toByteArray())
        core.sendCustomCommand(emptyList(), "b", cb)
        core.sendSEIMsg("c".toByteArray(), 3)
        // The second argument does not reach the SDK: this SEI message goes out with 1 instead of
        // 5, while sendSEIMsg passes its own count of 3 through.
        core.updateStreamExtraInfo("d", 5)
        // drop(1) removes the enterRoom call made by login.
        assertEquals(listOf("sendCustomCmdMsg 1 a true true", "sendCustomCmdMsg 2 b true false", "sendSEIMsg c 3", "sendSEIMsg d 1"), sdk.calls.drop(1))
        assertEquals(listOf("-1 ", "0 me"), sent)
        // Incoming commands and SEI messages reach the room callback with their bytes unchanged.
        sdk.listener.onRecvCustomCmdMsg("u1", 1, 2, "e".toByteArray())
        sdk.listener.onRecvSEIMsg("u1", "f".toByteArray())
        assertEquals(listOf("cmd u1 1 2 e", "sei u1 f"), log)
    }

    @Test
    fun qualityStatsAndAudioRoute() {
        login(AppSceneType.CALL)
        val l = sdk.listener
        // Statistics with no local entry log nothing. The next one, with two local entries, logs a
        // single line from the first entry plus the overall rtt and upLoss, under room r1 from
        // login.
        l.onStatistics(TRTCStatistics())
        l.onStatistics(TRTCStatistics().apply {
            rtt = 40; upLoss = 2
            localArray.add(TRTCStatistics.TRTCLocalStatistics().apply { frameRate = 15; width = 640; height = 360; videoBitrate = 800; audioBitrate = 48 })
            localArray.add(TRTCStatistics.TRTCLocalStatistics())
        })
        l.onNetworkQuality(TRTCQuality().apply { userId = "me"; quality = 1 }, arrayListOf(TRTCQuality().apply { userId = "u1"; quality = 3 }))
        // Null quality arguments still give a report: user null, quality 0 and an empty remote
        // list.
        l.onNetworkQuality(null, null)
        assertEquals(listOf("q r1 40 2 15 640 360 800 48", "net me 1 [u1:3]", "net null 0 []"), log)
        // Level 3 is sent as setVideoEncoderParam with 110, 15 and 1200.
        core.setAVConfig(3)
        // Registering a sound callback turns on volume evaluation with 300.
        core.setSoundCallback(object : ISoundCallback {})
        // Speaker on is route 0 and off is route 1; enableSpeaker(false) mutes all remote audio
        // rather than changing the route.
        core.setBuiltInSpeakerOn(true)
        core.setBuiltInSpeakerOn(false)
        core.enableSpeaker(false)
        assertEquals(listOf("setVideoEncoderParam 110 15 1200", "enableAudioVolumeEvaluation 300", "setAudioRoute 0",
                "setAudioRoute 1", "muteAllRemoteAudio true"), sdk.calls.drop(1))
    }
}
