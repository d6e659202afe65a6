/*
 * Packs cmd, msgId and value into a map, nulls included, and tracks the event through Configs'
 * reporter.
 */
package unnamed

/**
 * Records an analytics event through the app's reporter.
 */
object ReportHelper {
    fun report(event: String, cmd: String?, msgId: String?, value: String?) {
        Configs.getReporter().track(event, mapOf("cmd" to cmd, "msgId" to msgId, "value" to value))
    }
}
