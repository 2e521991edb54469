package dating.astory.ui.camera.compose.overlays.widget.gesture.gestureDetectors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

/**
 * Reports the twist of the line through the first two pointers, in the manner of the framework's
 * ScaleGestureDetector. The rotation begins when a second finger goes down and ends when either of
 * the two lifts. Angles are in screen coordinates, so a positive delta is clockwise, as
 * View.setRotation expects.
 */
public class RotationGestureDetector {

    private final OnRotationGestureListener mListener;

    private boolean mIsInProgress;
    private float mPreviousAngle;
    private float mCurrentAngle;

    public RotationGestureDetector(@NonNull Context context, @NonNull OnRotationGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first two fingers count; a third leaves the rotation as it is.
                if (!mIsInProgress && event.getPointerCount() == 2) {
                    mPreviousAngle = mCurrentAngle = angleOf(event);
                    mIsInProgress = mListener.onRotationBegin(this);
                    handled = mIsInProgress;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsInProgress && event.getPointerCount() >= 2) {
                    mCurrentAngle = angleOf(event);
                    // The previous angle advances only when the listener consumed the delta, so
                    // small deltas it ignores add up.
                    if (mListener.onRotate(this)) {
                        mPreviousAngle = mCurrentAngle;
                    }
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (mIsInProgress && event.getActionIndex() < 2) {
                    end();
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsInProgress) {
                    end();
                    handled = true;
                }
                break;
        }

        return handled;
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    /**
     * Degrees turned since the last consumed onRotate, in -180..180.
     */
    public float getRotationDelta() {
        float delta = mCurrentAngle - mPreviousAngle;
        while (delta > 180f) {
            delta -= 360f;
        }
        while (delta < -180f) {
            delta += 360f;
        }
        return delta;
    }

    private void end() {
        mIsInProgress = false;
        mListener.onRotationEnd(this);
    }

    private void cancel() {
        mIsInProgress = false;
        mPreviousAngle = mCurrentAngle = 0;
    }

    private static float angleOf(MotionEvent event) {
        final double dx = event.getX(1) - event.getX(0);
        final double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public interface OnRotationGestureListener {

        boolean onRotate(RotationGestureDetector detector);

        /**
         * Returning false ignores this two-finger gesture.
         */
        boolean onRotationBegin(RotationGestureDetector detector);

        void onRotationEnd(RotationGestureDetector detector);
    }
}
