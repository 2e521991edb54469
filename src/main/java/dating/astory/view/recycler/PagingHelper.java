package dating.astory.view.recycler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical snapping to item tops, so a list of screen-sized items pages one item at a time. Same
 * behaviour as NestedPagingHelper for lists whose items hold no nested RecyclerView: only the
 * items' own tops are snap points here.
 */
public class PagingHelper extends RecyclerView.OnFlingListener {

    private RecyclerView mRecyclerView;
    private OrientationHelper mVerticalHelper;

    /**
     * Snaps only on a DRAGGING to IDLE change with vertical movement in between. A fling passes
     * through SETTLING and is handled by onFling instead.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        boolean mScrolled = false;

        int mPrevState = RecyclerView.SCROLL_STATE_IDLE;

        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            boolean scrollFinished =
                    newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled && mPrevState == RecyclerView.SCROLL_STATE_DRAGGING;

            if (scrollFinished) {
                mScrolled = false;
                snapToTargetExistingView();
            }

            mPrevState = newState;
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy != 0) {
                mScrolled = true;
            }
        }
    };

    /**
     * Only vertical velocity counts. Returning false lets RecyclerView run its own fling.
     */
    @Override public boolean onFling(int velocityX, int velocityY) {
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null || mRecyclerView.getAdapter() == null) {
            return false;
        }

        if (Math.abs(velocityY) > mRecyclerView.getMinFlingVelocity()) {
            int targetDistance = calculateDistanceToFinalSnap(layoutManager, velocityY);
            // The fling is consumed even when the distance is 0, so RecyclerView does not fling
            // past the item.
            if (targetDistance != 0) {
                mRecyclerView.smoothScrollBy(0, targetDistance);
            } else {
                mRecyclerView.stopScroll();
            }
            return true;
        }

        return false;
    }

    /**
     * Passing the instance already attached does nothing, and passing null detaches. Throws
     * IllegalStateException if the new view already has a fling listener.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (mRecyclerView == recyclerView) {
            return;
        }

        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }

        mRecyclerView = recyclerView;
        mVerticalHelper = null;

        if (mRecyclerView != null) {
            if (mRecyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            mRecyclerView.addOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(this);
            snapToTargetExistingView();
        }
    }

    //region Helper methods

    /**
     * Brings the child whose top is nearest the list top to the list top.
     */
    private void snapToTargetExistingView() {
        if (mRecyclerView == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return;
        }

        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; ++i) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = distanceToStart(layoutManager, child);
            if (Math.abs(distance) < Math.abs(closestDistance)) {
                closestDistance = distance;
            }
        }

        if (closestDistance != 0 && closestDistance != Integer.MAX_VALUE) {
            mRecyclerView.smoothScrollBy(0, closestDistance);
        }
    }

    /**
     * Fling target: the nearest item top lying in the fling direction (or already at the top).
     */
    private int calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, int velocity) {
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 0;
        }

        int distanceToFinalSnap = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; ++i) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int d = distanceToStart(layoutManager, child);
            // Keeps tops whose sign matches the velocity, or that are zero. With positive velocity
            // and d = -30, 40, 90, the result is 40.
            if (d * velocity >= 0 && Math.abs(d) < Math.abs(distanceToFinalSnap)) {
                distanceToFinalSnap = d;
            }
        }

        return distanceToFinalSnap == Integer.MAX_VALUE ? 0 : distanceToFinalSnap;
    }

    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View child) {
        OrientationHelper helper = getVerticalHelper(layoutManager);
        int containerStart = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        return helper.getDecoratedStart(child) - containerStart;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    //endregion
}
