/*
 * Reports to each visible item's view holder the share of the list's total visible area that the
 * item occupies. For rows that hold a RecyclerView directly, that share is split among the nested
 * items by their own visible area. Shares are recomputed on every scroll callback and whenever
 * scrolling comes to rest. Only holders that implement OnVisibilityChangedListener receive the
 * values.
 */
package dating.astory.view.recycler;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.util.log.LogManager;

public class NestedVisibilityScrollListener extends RecyclerView.OnScrollListener {

	private static final LogManager log = new LogManager("NestedVisibilityScrollListener", android.util.Log.INFO);

	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;

	private int mCurrentState = RecyclerView.SCROLL_STATE_IDLE;

	/**
	 * The layout manager must already be set and must be a LinearLayoutManager. Later callbacks
	 * use the view and layout manager stored here, not the callback argument.
	 */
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

		log.d("State changed to %s", NestedVisibilityScrollListener.stateFromId(newState));

		mCurrentState = newState;
		if (mCurrentState == RecyclerView.SCROLL_STATE_IDLE) {
			recalculateVisibility(mRecyclerView, mLayoutManager);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		recalculateVisibility(mRecyclerView, mLayoutManager);
	}

	private void recalculateVisibility(RecyclerView recyclerView, LinearLayoutManager layoutManager) {

		// An adapter must be set before scrolling starts.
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

		// Sums the on-screen areas of the visible rows; views whose getGlobalVisibleRect returns
		// false add nothing. The division below is done in float, so a zero total gives infinity
		// or NaN rather than an exception.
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

			v.getGlobalVisibleRect(globalRect);
			// Example: two visible rows of 1000 and 3000 px² get 25 and 75.
			float visibilityPercent = 100 * globalRect.width() * globalRect.height() / totalSquare;

			RecyclerView nestedRecyclerView = findNestedRecyclerView(v);
			if (nestedRecyclerView != null) {
				// The nested list must use a LinearLayoutManager, or this cast throws.
				recalculateNestedVisibility(visibilityPercent, nestedRecyclerView, (LinearLayoutManager) nestedRecyclerView.getLayoutManager());
			} else {
				RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
				if (holder instanceof OnVisibilityChangedListener) {
					OnVisibilityChangedListener listener = (OnVisibilityChangedListener) holder;
					listener.onVisibilityChanged(visibilityPercent);
				}
			}
		}
	}

	/**
	 * Walks the nested list's attached children. Each child's share is the parent's percent times
	 * the child's visible area clipped to the nested list's visible rect, divided by that rect's
	 * area. Example: a parent at 60 with a child filling half its rect gives 30. Children outside
	 * the rect get no callback, and children reported as not visible get 0.
	 */
	private void recalculateNestedVisibility(
			float parentVisibilityAbsolutePercent, RecyclerView recyclerView, LinearLayoutManager layoutManager) {

		int itemCount = layoutManager.getChildCount();
		if (itemCount == 0) {
			return;
		}

		Rect parentRect = new Rect();
		recyclerView.getGlobalVisibleRect(parentRect);
		float parentSquare = parentRect.width() * parentRect.height();

		Rect globalRect = new Rect();
		View v;
		boolean notClipped;
		for (int i = 0; i < itemCount; ++i) {
			v = layoutManager.getChildAt(i);
			notClipped = v.getGlobalVisibleRect(globalRect);

			if (!globalRect.intersect(parentRect)) {
				continue;
			}

			float percent = parentVisibilityAbsolutePercent * globalRect.width() * globalRect.height() / parentSquare;

			RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
			if (holder instanceof OnVisibilityChangedListener) {
				OnVisibilityChangedListener listener = (OnVisibilityChangedListener) holder;
				listener.onVisibilityChanged(notClipped ? percent : 0);
			}
		}
	}

	/**
	 * Checks only direct children and returns the first RecyclerView among them.
	 */
	@Nullable
	private RecyclerView findNestedRecyclerView(View targetView) {

		if (!(targetView instanceof ViewGroup)) {
			return null;
		}

		ViewGroup containerView = (ViewGroup) targetView;
		for (int i = 0; i < containerView.getChildCount(); ++i) {
			View view = containerView.getChildAt(i);
			if (view instanceof RecyclerView) {
				return (RecyclerView) view;
			}
		}

		return null;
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
