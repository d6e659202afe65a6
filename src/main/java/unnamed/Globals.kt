/*
 * Stores the received strategy config in SwitchConfig.switches, replacing the previous one whole
 * rather than merging it.
 */
package unnamed

import com.aig.pepper.proto.JalberexSysStrategyConfig

/**
 * Applies server-side configuration to the app.
 */
object Globals {
    fun applyStrategyConfig(res: JalberexSysStrategyConfig.JalberexSysStrategyConfigRes) {
        SwitchConfig.switches = res
    }
}
