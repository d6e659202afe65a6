/*
 * Gets the outcome of CoreService.loginRoom: a success flag plus an ErrorMessage.
 */
package com.quavalin.pps.service.callback

import unnamed.ErrorMessage

interface ILoginResultCallback {
    fun loginRoomCallBack(success: Boolean, errorMessage: ErrorMessage)
}
