/*
 * Global mutable flag; isLiveEnabled() returns liveEnabled, which starts false.
 */
package unnamed

object ChatConfig {
    var liveEnabled = false

    fun isLiveEnabled(): Boolean = liveEnabled
}
