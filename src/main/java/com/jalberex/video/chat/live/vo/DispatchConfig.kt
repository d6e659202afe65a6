/*
 * Holds the timing and batch-size parameters for a dispatcher, with two preset factories: a
 * default one and a marquee one.
 */
package com.jalberex.video.chat.live.vo

/**
 * used to contain some params for dispatcher
 */
data class DispatchConfig(
        val interval: Long,
        val dispatchInterval: Long,
        val size: Int) {

    companion object {
        fun createDefault(): DispatchConfig {
            return DispatchConfig(interval = 200, dispatchInterval = 1, size = 50)
        }

        fun createMarqueeConfig(): DispatchConfig {
            // Unlike the default preset, this one has a single-item size, a shorter interval and a
            // much longer dispatchInterval.
            return DispatchConfig(interval = 50, dispatchInterval = 2800, size = 1)
        }
    }
}
