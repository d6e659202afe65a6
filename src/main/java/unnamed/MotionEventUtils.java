/*
 * Extracts the pointer index packed into a MotionEvent action; for example, 0x0105 masks to 0x0100
 * and shifts to index 1.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventUtils {
    private MotionEventUtils() {
    }

    /** Index of the pointer an ACTION_POINTER_DOWN/UP action refers to. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
