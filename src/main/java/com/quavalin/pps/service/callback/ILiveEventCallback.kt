/*
 * Memberless interface registered through CoreService.setLiveEventCallback.
 */
package com.quavalin.pps.service.callback

interface ILiveEventCallback
