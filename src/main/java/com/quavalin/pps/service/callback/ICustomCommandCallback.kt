/*
 * Passed to CoreService.sendCustomCommand; each report carries a code and userId.
 */
package com.quavalin.pps.service.callback

interface ICustomCommandCallback {
    fun onSendCustomCommandLocal(code: Int, userId: String)
}
