/*
 * casValue swaps only when the current value equals the expected one: a fresh base reads 0, so 0
 * to 5 succeeds and the repeat expecting 0 fails.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class VolatileLongBaseTest {
    @Test
    fun casValueAppliesOnlyOnExpectedValue() {
        val base = object : VolatileLongBase<Any>(4) {}
        assertTrue(base.casValue(0, 5))
        assertFalse(base.casValue(0, 9))
        assertEquals(5, base.value)
    }
}
