/*
 * Receives scale, drag and fling events as float focus points, offsets and velocities.
 */
package unnamed;

/** Callbacks of {@link MultiTouchGestureDetector}. */
public interface OnGestureListener {
    void onScale(float scaleFactor, float focusX, float focusY);

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
