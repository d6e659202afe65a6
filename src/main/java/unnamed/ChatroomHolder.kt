/*
 * Process-wide holder; current is null until something assigns it.
 */
package unnamed

object ChatroomHolder {
    /** Id of the chatroom the user is in. */
    var current: Long? = null
}
