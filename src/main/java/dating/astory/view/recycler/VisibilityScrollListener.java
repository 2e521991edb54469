/*
 * Reports to each visible item's view holder its share, in percent, of the total visible area of
 * the list's visible items. Values are recomputed when scrolling comes to rest and on scroll
 * callbacks outside the settling phase, so a fling is measured once it stops rather than on every
 * frame. Call applyTo only after a LinearLayoutManager is set. Callbacks use the stored view and
 * layout manager.
 */
package dating.astory.view.recycler;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dating.astory.util.log.LogManager;

public class VisibilityScrollListener extends RecyclerView.OnScrollListener {

	private static final LogManager log = new LogManager("VisibilityScrollListener");

	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;

	/**
	 * Holds the last state from onScrollStateChanged, which gates onScrolled.
	 */
	private int mCurrentState = RecyclerView.SCROLL_STATE_IDLE;

	public void applyTo(@NonNull RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		mRecyclerView.addOnScrollListener(this);

		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		if (!(lm instanceof LinearLayoutManager)) {
			throw new IllegalStateException("Layout manager must be instance of LinearLayoutManager");
		} else {
			mLayoutManager = (LinearLayoutManager) lm;
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

		log.d("State changed to %s", VisibilityScrollListener.stateFromId(newState));

		mCurrentState = newState;
		if (mCurrentState == RecyclerView.SCROLL_STATE_IDLE) {
			recalculateVisibility(mRecyclerView, mLayoutManager);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Scrolls during SETTLING are skipped; the IDLE state that follows triggers a final
		// recalculation.
		if (mCurrentState != RecyclerView.SCROLL_STATE_SETTLING) {
			recalculateVisibility(mRecyclerView, mLayoutManager);
		}
	}

	private void recalculateVisibility(RecyclerView recyclerView, LinearLayoutManager layoutManager) {

		if(recyclerView.getAdapter().getItemCount() == 0) {
			return;
		}

		int first = layoutManager.findFirstVisibleItemPosition();
		int last = layoutManager.findLastVisibleItemPosition();

		if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
			log.d("Some item has no position");
			return;
		}

		Rect globalRect = new Rect();

		// Sums the visible areas of rows that getGlobalVisibleRect reports as visible. A zero
		// total makes the float division below give infinity or NaN.
		float totalSquare = 0.0f;
		for (int i = first; i <= last; ++i) {

			View v = layoutManager.findViewByPosition(i);
			if (v == null) {
				continue;
			}

			if (v.getGlobalVisibleRect(globalRect)) {
				totalSquare += globalRect.width() * globalRect.height();
			}
		}

		View v;
		for (int i = first; i <= last; ++i) {

			v = layoutManager.findViewByPosition(i);
			if (v == null) {
				continue;
			}

			boolean notClipped = v.getGlobalVisibleRect(globalRect);
			// Example: visible rows of 2000 and 6000 px² get 25 and 75. A row reported as not
			// visible gets 0 even though it lies between first and last.
			float percent = 100 * globalRect.width() * globalRect.height() / totalSquare;

			RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
			if (holder instanceof OnVisibilityChangedListener) {
				OnVisibilityChangedListener listener = (OnVisibilityChangedListener) holder;
				listener.onVisibilityChanged(notClipped ? percent : 0);
			}
		}
	}

	/**
	 * Turns a scroll state into a label for log messages.
	 */
	private static String stateFromId(int id) {
		switch (id) {
			case RecyclerView.SCROLL_STATE_IDLE:
				return "IDLE";

			case RecyclerView.SCROLL_STATE_DRAGGING:
				return "DRAGGING";

			case RecyclerView.SCROLL_STATE_SETTLING:
				return "SETTLING";

			default:
				return "UNKNOWN";
		}
	}
}
