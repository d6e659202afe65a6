package unnamed

/**
 * Hands out an instance of T each time it is asked.
 */
fun interface DependencyProvider<T> {
    fun get(): T
}
