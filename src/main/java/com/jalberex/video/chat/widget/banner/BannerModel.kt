/*
 * Mutable image and url strings, both null until set or parsed.
 */
package com.jalberex.video.chat.widget.banner

/**
 * One banner of the banner list JSON.
 */
class BannerModel {
    var image: String? = null
    var url: String? = null
}
