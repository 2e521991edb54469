/*
 * A RecyclerView that only lets its own scrolling take over a gesture that is mostly vertical.
 * Down events are recorded and passed to the base class as usual. A move is offered to the
 * standard interception logic only when the vertical travel from the touch-down point exceeds half
 * the horizontal travel; other moves return false and stay with the child views.
 */
package dating.astory.view.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ComplexRecyclerView extends RecyclerView {

	private static final String TAG = "ComplexRecyclerView";

	public ComplexRecyclerView(Context context) {
		super(context);
	}

	public ComplexRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ComplexRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static final int INVALID_POINTER = -1;

	private int mScrollPointerId = INVALID_POINTER;
	private int mInitialTouchX;
	private int mInitialTouchY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		boolean rv = false;

		final int action = e.getAction();
		switch (action) {
			// No break here. After recording the start point, the down event falls through to
			// default, so the base class still sees it and sets up its own tracking. Coordinates
			// are rounded by adding 0.5 and truncating.
			case MotionEvent.ACTION_DOWN: {
				mScrollPointerId = e.getPointerId(0);
				mInitialTouchX = (int) (e.getX() + 0.5f);
				mInitialTouchY = (int) (e.getY() + 0.5f);
			}
			default: {
				rv = super.onInterceptTouchEvent(e);
			}
			break;

			case MotionEvent.ACTION_MOVE: {
				final int index = e.findPointerIndex(mScrollPointerId);
				// The pointer recorded at touch-down is absent from this move, so the move is not
				// intercepted.
				if (index < 0) {
					Log.e(TAG, "Error processing scroll; pointer index for id " + mScrollPointerId + " not found. Did any MotionEvents get skipped?");
					break;
				}

				final int x = (int) (e.getX(index) + 0.5f);
				final int y = (int) (e.getY(index) + 0.5f);

				int dx = x - mInitialTouchX;
				int dy = y - mInitialTouchY;

				// Example: dx = 40 and dy = 15 is not passed on, since 15 is not above 20; dy = 25
				// would be passed on. When a move is not passed on, rv stays false and the child
				// keeps the gesture.
				if (Math.abs(dy) > Math.abs(dx) * 0.5f) {
					rv = super.onInterceptTouchEvent(e);
				}
				break;
			}

		}

		return rv;
	}
}
