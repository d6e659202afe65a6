/*
 * Starts with the protobuf default instance, so readers never see null before
 * Globals.applyStrategyConfig replaces it.
 */
package unnamed

import com.aig.pepper.proto.JalberexSysStrategyConfig

/**
 * The feature switches of the last applied strategy config.
 */
object SwitchConfig {
    var switches: JalberexSysStrategyConfig.JalberexSysStrategyConfigRes =
        JalberexSysStrategyConfig.JalberexSysStrategyConfigRes.getDefaultInstance()
}
