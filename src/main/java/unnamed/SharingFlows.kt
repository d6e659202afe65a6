/*
 * Read-only and subscription-hook wrappers around kotlinx shared flows. The read-only wrappers
 * forward every member to the wrapped flow by delegation, which hides any mutable type behind
 * them, and keep the sharing Job alongside. SubscribedSharedFlow wraps each collector in kotlinx's
 * SubscribedFlowCollector, which runs the action on subscription. The file-level suppression is
 * what lets this code reach that internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SubscribedFlowCollector

/** Marks "no initial value" for the sharing coroutine. */
internal object NO_VALUE

/** Read-only view of [flow]; [job] is the coroutine sharing into it, if any. */
internal class ReadonlySharedFlow<T>(flow: SharedFlow<T>, val job: Job?) : SharedFlow<T> by flow

/**
 * The StateFlow counterpart of ReadonlySharedFlow: value reads and collection go to the wrapped
 * flow.
 */
internal class ReadonlyStateFlow<T>(flow: StateFlow<T>, val job: Job?) : StateFlow<T> by flow

/** Runs [action] once a collector is subscribed to [sharedFlow], before it receives values. */
internal class SubscribedSharedFlow<T>(
    private val sharedFlow: SharedFlow<T>,
    private val action: suspend FlowCollector<T>.() -> Unit
) : SharedFlow<T> by sharedFlow {
    // The shared flow calls the collector's onSubscription right after allocating its slot.
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        sharedFlow.collect(SubscribedFlowCollector(collector, action))
}
