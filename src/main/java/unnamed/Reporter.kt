/*
 * Each logged event carries the last userId passed to setUserId, empty until then, followed by the
 * params map's toString.
 */
package unnamed

import com.cig.log.PPLog

/**
 * Records analytics events with the current user id; there is no analytics server, so they go to the log.
 */
class Reporter {
    var userId = ""
        private set

    fun setUserId(id: String) {
        userId = id
    }

    fun track(event: String, params: Map<String, String?>) {
        PPLog.i("Reporter", "$event uid=$userId $params")
    }
}
