/*
 * Turns a JSON push payload into a protobuf AigIMMessage.AigMessage. Gson first reads the text
 * into JsonModel, using a custom deserializer for JsonTencentConfig. The optional call channel and
 * Tencent settings become a CallChannelConfig, which is serialized into the Multilive content, and
 * that content is itself serialized into the message body. Readers therefore have to parse two
 * nested byte strings to reach the channel settings.
 */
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
        val messageBuilder = AigIMMessage.AigMessage.newBuilder()
        // A new Gson is built on each call, and the registered adapter sends every
        // JsonTencentConfig value through JsonTencentConfigDeserializer.
        val gson = GsonBuilder()
            .registerTypeAdapter(JsonTencentConfig::class.java, JsonTencentConfigDeserializer())
            .create()
        // If the JSON is malformed, Gson throws here and the exception reaches the caller.
        val jsonModel = gson.fromJson(data, JsonModel::class.java)
        val callChannelConfig = MultiliveApply.CallChannelConfig.newBuilder()
        // Without channel settings the builder stays empty, and that empty config is still
        // serialized into the body below.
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
        val bodyBuilder = AigIMContent.Multilive.newBuilder()
        bodyBuilder.chatType = jsonModel.body.chatType
        bodyBuilder.mulAction = jsonModel.body.mulAction
        bodyBuilder.inviterUid = jsonModel.body.inviterUid
        bodyBuilder.channelName = jsonModel.body.channelName
        bodyBuilder.applyMultiLiveId = jsonModel.body.applyMultiLiveId
        bodyBuilder.costDiamond = jsonModel.body.costDiamond
        bodyBuilder.getPoint = jsonModel.body.getPoint
        bodyBuilder.authMsg = jsonModel.body.authMsg
        bodyBuilder.authEffectTime = jsonModel.body.authEffectTime
        bodyBuilder.current = jsonModel.body.current
        bodyBuilder.videoPrice = jsonModel.body.videoPrice
        bodyBuilder.audioPrice = jsonModel.body.audioPrice
        bodyBuilder.checkFace = jsonModel.body.checkFace
        // Protobuf builder setters reject null, so a missing username becomes an empty string.
        bodyBuilder.username = jsonModel.body.username ?: ""
        jsonModel.body.payUids.forEach { payUid ->
            bodyBuilder.addPayUids(payUid)
        }
        // The config is stored as bytes rather than as a nested message, so consumers must parse
        // it back as MultiliveApply.CallChannelConfig.
        bodyBuilder.callChannelConfigs = callChannelConfig.build().toByteString()

        messageBuilder.fromServer = jsonModel.fromServer
        messageBuilder.receiverFlag = jsonModel.receiverFlag
        messageBuilder.receiver = jsonModel.receiver
        messageBuilder.msgId = jsonModel.msgId
        messageBuilder.sendUid = jsonModel.sendUid
        messageBuilder.receiveFeature = jsonModel.receiveFeature
        // The body carries the serialized Multilive content rather than a typed field.
        messageBuilder.body = bodyBuilder.build().toByteString()
        messageBuilder.sendTime = jsonModel.sendTime
        messageBuilder.receiveTime = jsonModel.receiveTime
        messageBuilder.needAck = jsonModel.needAck
        messageBuilder.appId = jsonModel.appId
        messageBuilder.storeMark = jsonModel.storeMark
        messageBuilder.cmd = jsonModel.cmd
        messageBuilder.msgVersion = jsonModel.msgVersion
        messageBuilder.pushMark = jsonModel.pushMark
        return messageBuilder.build()
    }
}
