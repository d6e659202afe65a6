/*
 * Feeds synthetic touch events to MultiTouchGestureDetector and checks that HeaderLayoutProperty
 * reads and writes an adapter's header layout. The listener only records what it is given: drags
 * and fling velocities in lists, and the latest scale factor. Each test drives events through
 * touch or twoFingers and then inspects those records.
 */
package unnamed

import android.view.MotionEvent
import android.view.MotionEvent.*
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GestureAndHeaderTest {
    private val drags = mutableListOf<Pair<Float, Float>>()
    private val flings = mutableListOf<Pair<Float, Float>>()
    private var scale = 0f
    private val detector = MultiTouchGestureDetector(RuntimeEnvironment.getApplication(), object : OnGestureListener {
        override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) { scale = scaleFactor }
        override fun onDrag(dx: Float, dy: Float) { drags += dx to dy }
        override fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) { flings += velocityX to velocityY }
    })

    private fun touch(action: Int, time: Long, x: Float, y: Float) =
        detector.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))

    /**
     * Places pointers 0 and 1 at x = 500 - half and 500 + half on y = 500, so they sit 2 * half
     * apart around a fixed centre; half 150, 250 and 350 give gaps of 300, 500 and 700.
     */
    private fun twoFingers(action: Int, time: Long, half: Float) {
        val props = Array(2) { PointerProperties().apply { id = it } }
        val coords = Array(2) { PointerCoords().apply { x = 500 + if (it == 0) -half else half; y = 500f } }
        detector.onTouchEvent(MotionEvent.obtain(0, time, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun dragAndFlingOnlyPastTouchSlop() {
        touch(ACTION_DOWN, 0, 0f, 0f)
        // A 3,3 move stays within touch slop, so neither a drag nor a fling follows, and up
        // reports nothing.
        touch(ACTION_MOVE, 10, 3f, 3f)
        touch(ACTION_UP, 20, 3f, 3f)
        assertTrue(drags.isEmpty() && flings.isEmpty())
        touch(ACTION_DOWN, 100, 0f, 0f)
        touch(ACTION_MOVE, 110, 3f, 3f)
        // This move crosses the slop and reports 30,40, measured from the down point rather than
        // from the move at 3,3; the next move reports 30,40 again, from the point last reported.
        touch(ACTION_MOVE, 120, 30f, 40f)
        touch(ACTION_MOVE, 130, 60f, 80f)
        // Up gives no drag, but it gives one fling whose velocities are negative even though the
        // finger moved toward larger x and y.
        touch(ACTION_UP, 140, 90f, 120f)
        assertEquals(listOf(30f to 40f, 30f to 40f), drags)
        val (vx, vy) = flings.single()
        assertTrue(vx < 0 && vy < 0)
    }

    @Test
    fun twoPointerSpreadScalesUp() {
        touch(ACTION_DOWN, 0, 350f, 500f)
        // Pointer index 1 goes into the action's index bits, marking the second finger as the one
        // that went down.
        twoFingers(ACTION_POINTER_DOWN or (1 shl ACTION_POINTER_INDEX_SHIFT), 10, 150f)
        twoFingers(ACTION_MOVE, 20, 250f)
        twoFingers(ACTION_MOVE, 30, 350f)
        // The gap grows from 300 to 500 to 700 around one centre, so the last scale factor
        // reported is above 1.
        assertTrue(scale > 1f)
    }

    @Test
    fun headerLayoutPropertySetsAdapterField() {
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(0) {
            override fun convert(holder: BaseViewHolder, item: String) {}
        }
        val property = HeaderLayoutProperty(adapter)
        val header = LinearLayout(RuntimeEnvironment.getApplication())
        // Setting through the property must write the adapter's own header layout, which get and
        // adapter.headerLayout then both return.
        property.set(header)
        assertSame(header, property.get())
        assertSame(header, adapter.headerLayout)
        assertEquals("mHeaderLayout", property.name)
        // Name and signature follow the JVM getter for the mHeaderLayout field, with a
        // LinearLayout return type.
        assertEquals("getMHeaderLayout()Landroid/widget/LinearLayout;", property.signature)
    }
}
