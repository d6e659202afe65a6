/*
 * Pins the exact field values of DispatchConfig's default and marquee presets, compared by equals.
 * It also checks that createFromRemote wraps a CustomMsg in a RemoteMsgVo holding the very same
 * instance.
 */
package com.jalberex.video.chat.live.vo

import com.aig.chatroom.protocol.msg.CustomMsg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class DispatchConfigTest {
    @Test
    fun configsAndRemoteWrap() {
        assertEquals(DispatchConfig(200, 1, 50), DispatchConfig.createDefault())
        assertEquals(DispatchConfig(50, 2800, 1), DispatchConfig.createMarqueeConfig())
        val msg = CustomMsg.newBuilder().build()
        assertSame(msg, (DispatcherMsgVo.createFromRemote(msg) as RemoteMsgVo).customMsg)
    }
}
