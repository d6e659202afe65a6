/*
 * A single process-wide flag; reset() returns it to false, its starting value.
 */
package unnamed

/**
 * Whether a login is in progress.
 */
object LoginStateManager {
    var loggingIn = false

    fun reset() {
        loggingIn = false
    }
}
