/*
 * The two scene kinds a RoomConfigParams can carry: CALL or LIVE.
 */
package com.quavalin.pps.service.vo

enum class AppSceneType {
    CALL,
    LIVE
}
