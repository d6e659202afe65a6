package com.jalberex.video.chat.common.vo

/**
 * Data of the deep link the app was opened with.
 */
class DeepLinkInfo
