/*
 * Holds one immutable setting, which defaults to 300 when the constructor gets no argument.
 */
package com.quavalin.tencent

/**
 * audioVolumeEvaluation: interval of volume reports, in ms.
 */
class TencentConfig(private val audioVolumeEvaluation: Int = 300) {
    fun getAudioVolumeEvaluation(): Int = audioVolumeEvaluation
}
