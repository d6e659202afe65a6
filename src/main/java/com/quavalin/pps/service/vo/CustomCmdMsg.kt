/*
 * Mutable message for CoreService.sendCustomCmdMsg: cmdID, payload bytes, delivery flags.
 */
package com.quavalin.pps.service.vo

class CustomCmdMsg {
    var cmdID: Int = 0
    var data: ByteArray? = null
    var reliable: Boolean = false
    var ordered: Boolean = false
}
