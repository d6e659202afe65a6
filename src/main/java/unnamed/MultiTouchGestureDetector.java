package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * This class is used to recognize different kinds of gestures including:
 *
 * <dl>
 *   <dt>Scale</dt>
 *   <dd>The user moves two fingers closer together or further apart.</dd>
 *   <dt>Drag</dt>
 *   <dd>The user simply moves the finger on the screen.</dd>
 *   <dt>Fling</dt>
 *   <dd>The user moves the finger and then lifts the finger with some speed.</dd>
 * </dl>
 *
 * To specify the action you want to handle, you implement the appropriate
 * callbacks in the {@link OnGestureListener} interface and pass it to the constructor
 * of this class.
 */
public class MultiTouchGestureDetector
{
    /**
     * Means there is no active pointer.
     */
    public static final int INVALID_POINTER_ID = -1;

    public final ScaleGestureDetector scaleDetector;
    public final float minimumFlingVelocity;
    public final float touchSlop;

    public OnGestureListener listener;
    public int activePointerId = INVALID_POINTER_ID;
    public float lastTouchX;
    public float lastTouchY;
    public boolean isDragging;

    public int activePointerIndex = 0;

    public MultiTouchGestureDetector(Context context, OnGestureListener listener)
    {
        ViewConfiguration configuration = ViewConfiguration.get(context);

        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                float scale = detector.getScaleFactor();

                // Returning false keeps the detector accumulating span until a finite factor
                // arrives.
                if (Float.isNaN(scale) || Float.isInfinite(scale)) return false;

                // Negative factors are not reported but still count as handled. A factor of zero
                // passes.
                if (scale >= 0) {
                    MultiTouchGestureDetector.this.listener.onScale(scale,
                        detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector)
            {
                // Must return true; otherwise the detector ignores the rest of the scale gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector)
            {
                // Do nothing
            }
        });
    }

    /**
     * Falls back to the first pointer when activePointerIndex is invalid for this event, for
     * example -1 from findPointerIndex.
     */
    public final float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        try {
            // Always handle pinch-zoom request immediately when it happens
            if (event.getPointerCount() > 1) {
                scaleDetector.onTouchEvent(event);
            }

            return processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // Pointer indices can be out of range during multi-touch; treat the event as handled
            return true;
        }
    }

    public final boolean processTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                activePointerId = event.getPointerId(0);
                // Each gesture gets a fresh tracker, which is recycled on ACTION_UP or
                // ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastTouchX = getActiveX(event);
                lastTouchY = getActiveY(event);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                final float x = getActiveX(event);
                final float y = getActiveY(event);

                // Until dragging starts, lastTouch stays at the DOWN position, so small moves add
                // up. With touchSlop 8, a move of dx 6 and dy 8 gives length 10, which starts a
                // drag, and onDrag receives (6, 8).
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                if (!isDragging)
                {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging)
                {
                    listener.onDrag(dx, dy);
                    // The position advances only while dragging, so the first onDrag carries the
                    // whole offset since DOWN.
                    lastTouchX = x;
                    lastTouchY = y;

                    // Velocity samples are taken only while dragging.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            {
                activePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            {
                activePointerId = INVALID_POINTER_ID;
                // A gesture that never passed the slop ends without a fling.
                if (isDragging)
                {
                    if (velocityTracker != null)
                    {
                        // Compute velocity in pixels per second
                        lastTouchX = getActiveX(event);
                        lastTouchY = getActiveY(event);
                        // The up event is added so the last movement counts toward the velocity.
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        // If the velocity is greater than minFlingVelocity,
                        // perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity)
                        {
                            // Velocities are negated: a vX of 1200 px/s is reported as -1200.
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            {
                final int pointerIndex = MotionEventUtils.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId)
                {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // Resetting to the new pointer keeps the next drag delta from jumping.
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // Recomputed after every event because pointer indices shift as pointers go down and up.
        // With no active pointer, id 0 is looked up.
        activePointerIndex = event.findPointerIndex(
                activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    public VelocityTracker velocityTracker;

    public boolean isDragging()
    {
        return isDragging;
    }

    public boolean isScaling()
    {
        return scaleDetector.isInProgress();
    }
}
