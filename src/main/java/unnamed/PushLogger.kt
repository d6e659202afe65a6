/*
 * Writes prefix and value as one debug line under tag; a null value prints as "null".
 */
package unnamed

import com.cig.log.PPLog

object PushLogger {
    fun log(prefix: String, value: String?, tag: String) {
        PPLog.d(tag, prefix + value)
    }
}
