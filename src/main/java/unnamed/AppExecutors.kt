/*
 * Dagger uses the no-arg constructor: one single-thread executor, so diskIO tasks run one at a
 * time, in order.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's executor for disk and other background work.
 */
@Singleton
class AppExecutors(val diskIO: Executor) {
    @Inject
    constructor() : this(Executors.newSingleThreadExecutor())
}
