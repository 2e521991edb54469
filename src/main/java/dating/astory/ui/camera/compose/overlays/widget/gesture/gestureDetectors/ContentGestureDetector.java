/*
 * Turns raw touch events into move, scale, rotate and tap callbacks on a GestureListener. Each
 * event goes first to a rotation detector and a platform ScaleGestureDetector, whose callbacks
 * reach the listener through the inner listener classes. The event then passes through a switch
 * that tracks screen-space positions of the active pointer. A move is reported only after the
 * finger leaves a touch-slop circle around the down point and while no scale or rotation is under
 * way. A tap is reported on release if the touch never left that circle and no second finger came
 * down. During a callback, listeners read the deltas, scale factor, rotation delta and current
 * event back from this detector.
 */
package dating.astory.ui.camera.compose.overlays.widget.gesture.gestureDetectors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ScaleGestureDetectorCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

public class ContentGestureDetector {

    private static final String TAG = "hipe.ContentGestureDetector";
    /**
     * Marks that no pointer is tracked; set on up and on cancel.
     */
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Stored squared so the slop test compares squared distances and needs no square root.
     */
    private int mTouchSlopSquare;

    /**
     * Raw position that the next move delta is measured from; it can keep a fractional remainder,
     * as traced in ACTION_MOVE.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Raw position at touch down, or after a pointer change; it is the centre of the tap region.
     */
    private float mDownTouchX;
    private float mDownTouchY;

    /**
     * Delta of the latest reported move, read through getDx and getDy inside onMove.
     */
    private float dx;
    private float dy;
    private MotionEvent mEvent;

    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * True while the touch can still end as a tap: set on down, cleared once the slop is exceeded,
     * when a second pointer goes down, or on cancel.
     */
    private boolean mAlwaysInTapRegion;
    /**
     * Set when a pointer lifts, so the next move only rebases the last position instead of
     * reporting a delta from coordinates that may now belong to another finger.
     */
    private boolean mSkipNextMove = false;

    private ScaleGestureDetector mScaleDetector;
    private RotationGestureDetector mRotationGestureDetector;
    private GestureListener mGestureListener;

    public ContentGestureDetector(@NonNull Context context, @NonNull GestureListener gestureListener) {
        mGestureListener = gestureListener;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mRotationGestureDetector = new RotationGestureDetector(context, new RotationListener());
        // Turning quick scale off means only two-finger pinches reach the scale listener, not
        // double-tap-and-drag.
        ScaleGestureDetectorCompat.setQuickScaleEnabled(mScaleDetector, false);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledTouchSlop();
        // Example: a slop of 8 px is stored as 64.
        mTouchSlopSquare = touchSlop * touchSlop;
    }

    /**
     * Returns true if a detector or listener callback consumed the event, except that ACTION_DOWN
     * replaces the result with onDown's return value. Both detectors see the event before the
     * switch, so their in-progress state is current when the move is decided.
     */
    public boolean onTouch(MotionEvent event) {
        boolean retVal = false;
        this.mEvent = event;

        final int action = event.getAction();
        retVal |= mRotationGestureDetector.onTouchEvent(event);
        retVal |= mScaleDetector.onTouchEvent(event);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are screen-relative, so they stay stable when the view under the
                // finger is moved or rotated.
                final float x = event.getRawX();
                final float y = event.getRawY();

                mLastTouchX = x;
                mDownTouchX = x;
                mLastTouchY = y;
                mDownTouchY = y;

                mActivePointerId = event.getPointerId(0);
                mAlwaysInTapRegion = true;

                retVal = mGestureListener.onDown(event);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                // update new touch point
                mDownTouchX = mLastTouchX = event.getRawX();
                mDownTouchY = mLastTouchY = event.getRawY();
                // A second finger makes this a multi-touch gesture, so it can no longer end as a
                // tap.
                mAlwaysInTapRegion = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = event.getRawX();
                final float y = event.getRawY();

                if (mAlwaysInTapRegion) {
                    // The first move past the slop is measured from the down point, so the whole
                    // distance travelled inside the slop arrives in one delta; moves inside the
                    // slop report nothing.
                    dx = x - mDownTouchX;
                    dy = y - mDownTouchY;
                    float diff = (dx * dx) + (dy * dy);

                    if (diff > mTouchSlopSquare) {
                        mAlwaysInTapRegion = false;
                        if (!mScaleDetector.isInProgress() && !mRotationGestureDetector.isInProgress()) {
                            retVal |= mGestureListener.onMove(this);
                            // Only the integer part of the delta is consumed. Example: last 100, x
                            // 105.7 gives dx 5.7 and last becomes 105; next x 106.2 gives dx 1.2.
                            // The integer parts 5 and 1 sum to the 6 whole pixels travelled.
                            mLastTouchX = x - (dx - (int) dx);
                            mLastTouchY = y - (dy - (int) dy);
                        }
                    }
                } else if (!mScaleDetector.isInProgress() && !mRotationGestureDetector.isInProgress() && !mSkipNextMove) {
                    dx = x - mLastTouchX;
                    dy = y - mLastTouchY;

                    retVal |= mGestureListener.onMove(this);

                    mLastTouchX = x - (dx - (int) dx);
                    mLastTouchY = y - (dy - (int) dy);
                } else {
                    // Rebase only, so the next reported delta starts here and no jump is
                    // delivered.
                    mSkipNextMove = false;
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;

                if (mAlwaysInTapRegion) {
                    // Consider only a tap
                    mGestureListener.onSingleTapConfirmed(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                mAlwaysInTapRegion = false;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                // Index of the lifting pointer, taken from the action bits.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // The tracked pointer is lifting, so the other of the first two takes over:
                    // index 1 if index 0 lifted, otherwise 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Converts the new pointer's view-local position to raw by adding the
                    // raw-minus-local offset of the first pointer; e.g. local 30 with the view at
                    // screen x 50 gives 80.
                    mDownTouchX = mLastTouchX = event.getX(newPointerIndex) + event.getRawX() - event.getX();
                    mDownTouchY = mLastTouchY = event.getY(newPointerIndex) + event.getRawY() - event.getY();
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }

                mSkipNextMove = true;
                break;
            }
        }
        return retVal;
    }

    /**
     * Getters reflect the event passed to the most recent onTouch and are meant to be read inside
     * listener callbacks.
     */
    public MotionEvent getMotionEvent() {
        return this.mEvent;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public float getRotationDegreesDelta() {
        return mRotationGestureDetector.getRotationDelta();
    }

    public float getScaleFactor() {
        return mScaleDetector.getScaleFactor();
    }


    /**
     * Forwards each scale step with this detector as the argument, so the listener can call
     * getScaleFactor.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return mGestureListener.onScale(ContentGestureDetector.this);
        }
    }

    /**
     * Forwards rotation updates the same way; onRotationBegin returns true for every rotation.
     */
    private class RotationListener implements RotationGestureDetector.OnRotationGestureListener {
        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            return mGestureListener.onRotate(ContentGestureDetector.this);
        }

        @Override
        public boolean onRotationBegin(RotationGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotationEnd(RotationGestureDetector detector) {

        }
    }

    /**
     * Each callback does nothing and returns false. As a non-static inner class it can only be
     * created through an existing ContentGestureDetector.
     */
    public class SimpleGestureListener implements GestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onScale(ContentGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotate(ContentGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMove(ContentGestureDetector detector) {
            return false;
        }

        @Override
        public void onSingleTapConfirmed(MotionEvent e) {
        }

        @Override
        public void endMotion() {

        }
    }

    /**
     * The boolean results feed into onTouch's return value.
     */
    public interface GestureListener {
        boolean onDown(MotionEvent e);
        boolean onScale(ContentGestureDetector detector);
        boolean onRotate(ContentGestureDetector detector);
        boolean onMove(ContentGestureDetector detector);
        void onSingleTapConfirmed(MotionEvent e);
        void endMotion();
    }
}
