@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 表示一个来自上游Flow的数据值共享的SharedFlow，以启用多个并发收集器。
 * 热Flow的行为由[started]选项决定。
 *
 * @param scope 共享协程的 [CoroutineScope]。
 * @param started 控制共享何时开始以及停止的[SharingStarted]。
 * @param replay 新订阅者中重复的响应数，必须是非负数(默认为0)。
 */
fun <T> Flow<T>.shareIn(
    scope: CoroutineScope,
    started: SharingStarted,
    replay: Int = 0
): SharedFlow<T> {
    // Fusable channel flows hand their buffer size and overflow policy to the shared flow instead
    // of adding a second buffer.
    val config = configureSharing(replay)
    val shared = MutableSharedFlow<T>(
        replay = replay,
        extraBufferCapacity = config.capacity,
        onBufferOverflow = config.onBufferOverflow
    )
    @Suppress("UNCHECKED_CAST")
    val job = launchSharing(scope, config.context, config.upstream, shared, started, NO_VALUE as T)
    return ReadonlySharedFlow(shared, job)
}

private class SharingConfig<T>(
    val upstream: Flow<T>,
    val capacity: Int,
    val onBufferOverflow: BufferOverflow,
    val context: CoroutineContext
)

@OptIn(InternalCoroutinesApi::class)
private fun <T> Flow<T>.configureSharing(replay: Int): SharingConfig<T> {
    val defaultCapacity = Channel.CHANNEL_DEFAULT_CAPACITY
    // configure an additional buffer to let fast producers go fast
    val extraBufferCapacity = replay.coerceAtLeast(defaultCapacity) - replay
    if (this is ChannelFlow<T>) { // can fuse with buffer?
        val upstream = dropChannelOperators()
        if (upstream != null) {
            val capacity = capacity
            val shareCapacity = when {
                capacity == Channel.OPTIONAL_CHANNEL || capacity == Channel.BUFFERED || capacity == Channel.RENDEZVOUS ->
                    if (onBufferOverflow != BufferOverflow.SUSPEND) when { // capacity depends on replay only
                        // MutableSharedFlow rejects a non-SUSPEND overflow with no buffer at all,
                        // so replay 0 needs one extra slot; otherwise the replay cache is the
                        // buffer.
                        replay == 0 -> 1
                        else -> 0
                    } else when {
                        capacity == Channel.RENDEZVOUS -> 0
                        else -> extraBufferCapacity // and use extra buffer capacity
                    }
                else -> capacity // everything else directly fuses
            }
            return SharingConfig(upstream, shareCapacity, onBufferOverflow, context)
        }
    }
    // Otherwise, just sets additional shared flow buffers
    return SharingConfig(this, extraBufferCapacity, BufferOverflow.SUSPEND, EmptyCoroutineContext)
}

private fun <T> launchSharing(
    scope: CoroutineScope,
    context: CoroutineContext,
    upstream: Flow<T>,
    shared: MutableSharedFlow<T>,
    started: SharingStarted,
    initialValue: T
): Job {
    // Lazy and custom strategies start undispatched so subscription counting begins before the
    // caller can subscribe, and a first subscriber is not missed.
    return scope.launch(context, start = if (started == SharingStarted.Eagerly) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED) {
        when (started) {
            SharingStarted.Eagerly -> {
                // collect immediately & forever
                upstream.collect(shared)
            }
            SharingStarted.Lazily -> {
                // start collecting upstream on first subscriber & do not stop
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
            }
            else ->
                // follow the commands produced by the strategy from the subscription count
                started.command(shared.subscriptionCount)
                    .distinctUntilChanged() // only changes in command have effect
                    .collectLatest { command ->
                        when (command) {
                            // collectLatest cancels this collection when a new command arrives;
                            // that cancellation is how STOP stops the upstream.
                            SharingCommand.START -> upstream.collect(shared) // can suspend
                            // shareIn passes NO_VALUE and gets an empty cache; stateIn passes its
                            // initial value, so the state goes back to it.
                            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> if (initialValue === NO_VALUE) {
                                shared.resetReplayCache() // MutableSharedFlow without initial value, reset replay cache
                            } else {
                                shared.tryEmit(initialValue) // stop with initial value
                            }
                            SharingCommand.STOP -> {} // just await next command
                        }
                    }
        }
    }
}

/**
 * Collects [upstream] in the given [scope]; the first value creates the state flow that completes [result],
 * later values update it. A failure of the upstream completes [result] exceptionally and is rethrown.
 */
private fun <T> launchSharingDeferred(
    scope: CoroutineScope,
    context: CoroutineContext,
    upstream: Flow<T>,
    result: CompletableDeferred<StateFlow<T>>
) {
    scope.launch(context) {
        try {
            var cur: MutableStateFlow<T>? = null
            upstream.collect { value ->
                val flow = cur
                // The first value creates the state flow; if upstream ends without a value, result
                // is never completed and awaitStateIn stays suspended.
                if (flow == null) {
                    val newFlow = MutableStateFlow(value)
                    result.complete(ReadonlyStateFlow(newFlow, coroutineContext.job))
                    cur = newFlow
                } else {
                    flow.value = value
                }
            }
        } catch (e: Throwable) {
            result.completeExceptionally(e)
            // Rethrowing lets the failure cancel the coroutine as usual, besides reaching the
            // awaiting caller.
            throw e
        }
    }
}

fun <T> MutableSharedFlow<T>.asSharedFlow(): SharedFlow<T> {
    // No sharing coroutine backs a plain read-only view, so the job is null.
    return ReadonlySharedFlow(this, null)
}

fun <T> MutableStateFlow<T>.asStateFlow(): StateFlow<T> {
    return ReadonlyStateFlow(this, null)
}

fun <T> SharedFlow<T>.onSubscription(
    action: suspend FlowCollector<T>.() -> Unit
): SharedFlow<T> {
    return SubscribedSharedFlow(this, action)
}

/**
 * Represents a [StateFlow] by sharing values from this flow in the given [scope],
 * starting with [initialValue].
 *
 * @param scope Coroutine scope in which sharing is started.
 * @param started The strategy that controls when sharing is started and stopped.
 * @param initialValue The initial value of the resulting state flow.
 */
fun <T> Flow<T>.stateIn(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T
): StateFlow<T> {
    // Replay 1 matches the single value a StateFlow holds.
    val config = configureSharing(1)
    val state = MutableStateFlow(initialValue)
    val job = launchSharing(scope, config.context, config.upstream, state, started, initialValue)
    return ReadonlyStateFlow(state, job)
}

/**
 * Suspends until the first value of this flow is shared in the given [scope]
 * and returns the state flow holding it.
 */
suspend fun <T> Flow<T>.awaitStateIn(scope: CoroutineScope): StateFlow<T> {
    val config = configureSharing(1)
    val result = CompletableDeferred<StateFlow<T>>()
    launchSharingDeferred(scope, config.context, config.upstream, result)
    return result.await()
}
