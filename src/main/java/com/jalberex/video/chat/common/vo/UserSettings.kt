/*
 * Mutable holder; its four integer fields stay 0 when the parsed JSON lacks them.
 */
package com.jalberex.video.chat.common.vo

/**
 * The user's settings JSON from login (read with Gson).
 */
class UserSettings {
    var multilive_report: Int = 0
    var liveVipDialogRatio: Int = 0
    var openSwitch: Int = 0
    var strategyAlert: Int = 0
}
