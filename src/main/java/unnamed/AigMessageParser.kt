package unnamed

import com.aig.cloud.im.proto.AigIMContent
import com.aig.cloud.im.proto.AigIMMessage
import com.aig.pepper.proto.MultiliveApply
import com.jalberex.video.chat.push.vo.JsonModel
import com.jalberex.video.chat.push.vo.JsonTencentConfig
import com.jalberex.video.chat.push.vo.JsonTencentConfigDeserializer
import com.google.gson.GsonBuilder

/**
 * 消息数据解析
 */
object AigMessageParser {
    fun parseAigMessage(data: String): AigIMMessage.AigMessage {
        val newBuilder = AigIMMessage.AigMessage.newBuilder()
        // Gson is rebuilt on each call with the custom deserializer, so JsonTencentConfig is read
        // by JsonTencentConfigDeserializer.
        val gson = GsonBuilder()
            .registerTypeAdapter(JsonTencentConfig::class.java, JsonTencentConfigDeserializer())
            .create()
        // Malformed JSON makes Gson throw JsonSyntaxException; nothing here catches it.
        val jsonModel = gson.fromJson(data, JsonModel::class.java)
        var callChannelConfig = MultiliveApply.CallChannelConfig.newBuilder()
        // Without callChannelConfigs an empty CallChannelConfig is still built and serialized into
        // the body.
        if (jsonModel.body.callChannelConfigs != null) {
            callChannelConfig.callChannelType = jsonModel.body.callChannelConfigs.callChannelType
            callChannelConfig.h265 = jsonModel.body.callChannelConfigs.h265
            if (jsonModel.body.callChannelConfigs.tencent != null) {
                val tencentConfig = MultiliveApply.CallChannelTencentConfig.newBuilder()
                tencentConfig.appId = jsonModel.body.callChannelConfigs.tencent.appId
                tencentConfig.userSig = jsonModel.body.callChannelConfigs.tencent.userSig
                tencentConfig.strRoomId = jsonModel.body.callChannelConfigs.tencent.strRoomId
                callChannelConfig.tencent = tencentConfig.build()
            }
        }
        val callChannelConfigBuild = callChannelConfig.build()
        val bodyNewBuilder = AigIMContent.Multilive.newBuilder()
        bodyNewBuilder.chatType = jsonModel.body.chatType
        bodyNewBuilder.mulAction = jsonModel.body.mulAction
        bodyNewBuilder.inviterUid = jsonModel.body.inviterUid
        bodyNewBuilder.channelName = jsonModel.body.channelName
        bodyNewBuilder.applyMultiLiveId = jsonModel.body.applyMultiLiveId
        bodyNewBuilder.costDiamond = jsonModel.body.costDiamond
        bodyNewBuilder.getPoint = jsonModel.body.getPoint
        bodyNewBuilder.authMsg = jsonModel.body.authMsg
        bodyNewBuilder.authEffectTime = jsonModel.body.authEffectTime
        bodyNewBuilder.current = jsonModel.body.current
        bodyNewBuilder.videoPrice = jsonModel.body.videoPrice
        bodyNewBuilder.audioPrice = jsonModel.body.audioPrice
        bodyNewBuilder.checkFace = jsonModel.body.checkFace
        // Protobuf setters throw NullPointerException on null, so a missing username is replaced
        // by an empty string.
        bodyNewBuilder.username = jsonModel.body.username ?: ""
        jsonModel.body.payUids.forEach { ps ->
            bodyNewBuilder.addPayUids(ps.toLong())
        }
        // Nested messages are stored as serialized bytes; readers must parse callChannelConfigs as
        // CallChannelConfig and body as Multilive.
        bodyNewBuilder.callChannelConfigs = callChannelConfigBuild.toByteString()
        val bodyBuild = bodyNewBuilder.build()

        // Envelope fields are copied one to one from the top level of the JSON.
        newBuilder.fromServer = jsonModel.fromServer
        newBuilder.receiverFlag = jsonModel.receiverFlag
        newBuilder.receiver = jsonModel.receiver
        newBuilder.msgId = jsonModel.msgId
        newBuilder.sendUid = jsonModel.sendUid
        newBuilder.receiveFeature = jsonModel.receiveFeature
        newBuilder.body = bodyBuild.toByteString()
        newBuilder.sendTime = jsonModel.sendTime
        newBuilder.receiveTime = jsonModel.receiveTime
        newBuilder.needAck = jsonModel.needAck
        newBuilder.appId = jsonModel.appId
        newBuilder.storeMark = jsonModel.storeMark
        newBuilder.cmd = jsonModel.cmd
        newBuilder.msgVersion = jsonModel.msgVersion
        newBuilder.pushMark = jsonModel.pushMark
        return newBuilder.build()
    }
}
