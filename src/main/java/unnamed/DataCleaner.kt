/*
 * A process-wide concurrent map; clear() empties it for every user of the cache at once.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory data cached for the logged-in user.
 */
object DataCleaner {
    val cache = ConcurrentHashMap<String, Any>()

    fun clear() {
        cache.clear()
    }
}
