/*
 * Mutable quality report for ILiveStreamCallback.onPublishQualityUpdate; every field starts at 0.
 */
package com.quavalin.pps.service.vo

class StreamQualityEntity {
    var rtt: Int = 0
    var pktLostRate: Int = 0
    var vnetFps: Int = 0
    var width: Int = 0
    var height: Int = 0
    var vkbps: Int = 0
    var akbps: Int = 0
}
