/*
 * Mutable values that CoreService.loginRoom takes; appId starts at 0 and the rest at null until
 * set.
 */
package com.quavalin.pps.service.vo

/**
 * What a room is entered with; auth is the user's signature.
 */
class RoomConfigParams {
    var appId: Int = 0
    var userId: String? = null
    var roomId: String? = null
    var auth: String? = null
    var streamId: String? = null
    var appSceneType: AppSceneType? = null
}
