/*
 * Checks shareIn, stateIn, awaitStateIn, onSubscription and the read-only views of shared and
 * state flows. Upstream starts and stops are counted to show when the sharing coroutines run. The
 * test helper gives each case a scope it can cancel. Everything runs on the single runBlocking
 * thread, so the loops that call yield are what let those coroutines run.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test

class ShareKtTest {
    private fun test(block: suspend CoroutineScope.(CoroutineScope) -> Unit) = runBlocking {
        // Same dispatcher as runBlocking but a separate Job, so runBlocking does not wait on
        // sharing coroutines that never end. The handler swallows their failures, the finally
        // cancels them, and the timeout ends any yield loop that never finishes.
        val scope = CoroutineScope(coroutineContext + Job() + CoroutineExceptionHandler { _, _ -> })
        try { withTimeout(5000) { block(scope) } } finally { scope.cancel() }
    }

    @Test
    fun shareInStartsAndStopsUpstreamPerStrategy() = test { scope ->
        var starts = 0
        var stops = 0
        val upstream = flow { starts++; try { emit(1); emit(2); awaitCancellation() } finally { stops++ } }
        val eager = upstream.shareIn(scope, SharingStarted.Eagerly, replay = 1)
        // Eagerly starts the upstream without any subscriber; with replay 1 only the latest value,
        // 2, stays cached.
        while (starts == 0) yield()
        assertEquals(listOf(2), eager.replayCache)
        val lazy = upstream.shareIn(scope, SharingStarted.Lazily)
        // Lazily waits for its first subscriber, so starts is still 1 after yielding; first() then
        // starts it as the second run.
        yield()
        assertEquals(1, starts)
        assertEquals(1, lazy.first())
        val whileSubscribed = upstream.shareIn(scope, SharingStarted.WhileSubscribed())
        yield()
        assertEquals(2, starts)
        assertEquals(1, whileSubscribed.first())
        // WhileSubscribed starts on first() as the third run and cancels once that collector
        // leaves, which runs the finally. The eager and lazy flows keep running, so this is the
        // first stop.
        while (stops == 0) yield()
        assertEquals(3, starts)
    }

    @Test
    fun stateInFollowsUpstreamAndResetsToInitial() = test { scope ->
        val state = flow { emit(5); awaitCancellation() }.stateIn(scope, SharingStarted.WhileSubscribed(0, 0), 0)
        assertEquals(0, state.value)
        assertEquals(5, state.first { it == 5 })
        while (state.value != 0) yield()
    }

    @Test
    fun awaitStateInHoldsFirstValueOrFails() = test { scope ->
        assertEquals(5, flow { emit(5); awaitCancellation() }.awaitStateIn(scope).value)
        // An upstream failure before the first value is thrown by awaitStateIn itself.
        val failure = runCatching { flow<Int> { throw IOException() }.awaitStateIn(scope) }.exceptionOrNull()
        assertTrue(failure is IOException)
    }

    @Test
    fun onSubscriptionActionRunsOnceSubscribed() = test {
        // The extra buffer lets emit return while the only subscriber is still running its
        // onSubscription action. The action runs after the subscriber is registered, so that
        // subscriber receives 7.
        val shared = MutableSharedFlow<Int>(extraBufferCapacity = 1)
        assertEquals(7, shared.onSubscription { shared.emit(7) }.first())
    }

    @Test
    fun readOnlyViewsShowSameValues() {
        val shared = MutableSharedFlow<Int>(replay = 1)
        val view = shared.asSharedFlow()
        shared.tryEmit(3)
        assertEquals(listOf(3), view.replayCache)
        // The views show the same values but cannot be cast back to the mutable types.
        assertFalse(view is MutableSharedFlow<*>)
        val state = MutableStateFlow(1)
        val stateView = state.asStateFlow()
        state.value = 2
        assertEquals(2, stateView.value)
        assertFalse(stateView is MutableStateFlow<*>)
    }
}
