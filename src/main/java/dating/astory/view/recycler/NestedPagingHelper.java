/*
 * Snaps a vertically scrolling RecyclerView so that an item's top lines up with the list's top.
 * Items of a RecyclerView placed directly inside a row also count as snap targets. The helper acts
 * as both the fling listener and a scroll listener. A fast enough vertical fling is replaced by a
 * smooth scroll to the nearest snap point in the fling direction, and a drag released without a
 * fling is finished by scrolling the row nearest the top into line. attachToRecyclerView wires
 * both listeners, and one cached OrientationHelper serves all the distance calculations.
 */
package dating.astory.view.recycler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class NestedPagingHelper extends RecyclerView.OnFlingListener {

    private static final float MILLISECONDS_PER_INCH = 50f;

    private RecyclerView mRecyclerView;
    private OrientationHelper mVerticalHelper;
    private RecyclerView.LayoutManager mVerticalHelperLayoutManager;

    /**
     * Tracks whether the last drag moved vertically. Only the state sequence DRAGGING then IDLE
     * triggers a snap here, so a drag that ends in a fling (DRAGGING, SETTLING, IDLE) is left to
     * onFling.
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

        // Scrolls with dy zero, i.e. purely horizontal ones, do not mark the list as scrolled.
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy != 0) {
                mScrolled = true;
            }
        }
    };

    /**
     * Returns false, so the RecyclerView flings normally, when there is no layout manager or
     * adapter, or when the vertical speed is at or below the minimum fling velocity. Horizontal
     * velocity is ignored.
     */
    @Override public boolean onFling(int velocityX, int velocityY) {

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }

        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();

        if (Math.abs(velocityY) > minFlingVelocity) {
            return snapFromFling(layoutManager, velocityY);
        }

        return false;
    }

    /**
     * Passing the view that is already attached does nothing, and passing null only detaches. A
     * newly attached view is snapped immediately, so a list that starts out of line is aligned.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {

        if (mRecyclerView == recyclerView) {
            return;
        }

        if (mRecyclerView != null) {
            destroyCallbacks();
        }

        mRecyclerView = recyclerView;

        if (mRecyclerView != null) {
            setupCallbacks();
            snapToTargetExistingView();
        }
    }

    //region Helper methods

    private void setupCallbacks() throws IllegalStateException {
        // Refuses to replace another fling listener, since a RecyclerView holds only one.
        if (mRecyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(this);
    }

    private void destroyCallbacks() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(null);
    }

    /**
     * Always reports the fling as consumed. When no snap point lies in the fling direction, the
     * distance is zero and the list is simply stopped where it is.
     */
    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocity) {
        int targetDistance = calculateDistanceToFinalSnap(layoutManager, velocity);
        if (targetDistance != 0) {
            mRecyclerView.smoothScrollBy(0, targetDistance);
        } else {
            mRecyclerView.stopScroll();
        }

        return true;
    }

    /**
     * Returns quietly when not attached, when there is no layout manager, or when no children are
     * laid out.
     */
    private void snapToTargetExistingView() {
        if (mRecyclerView == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }

        int targetDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        if (targetDistance != 0) {
            mRecyclerView.smoothScrollBy(0, targetDistance);
        }
    }

    /**
     * Computes the distance that brings targetView into line with the top. For a row holding a
     * nested list, it adds the row start to the start of the nested child whose summed position is
     * nearest zero. Example: row start -200 with nested children at 0, 150 and 300 picks 150 (|150
     * - 200| = 50) and returns -50. Otherwise the result is the row start, minus the top padding
     * when padding clips.
     */
    private int calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

        OrientationHelper verticalHelper = getVerticalHelper(layoutManager);
        int distanceToTarget = 0;

        RecyclerView nestedRecyclerView = findNestedRecyclerView(targetView);
        if (nestedRecyclerView != null) {
            distanceToTarget = verticalHelper.getDecoratedStart(targetView);
            RecyclerView.LayoutManager nestedLayoutManager = nestedRecyclerView.getLayoutManager();
            OrientationHelper nestedVerticalHelper = OrientationHelper.createVerticalHelper(nestedLayoutManager);

            int childCount = nestedLayoutManager.getChildCount();
            // With no nested children, the row start alone is the distance.
            if (childCount == 0) {
                return distanceToTarget;
            }

            View closestChild = null;
            int closestDistanceToTarget = Integer.MAX_VALUE;

            for (int i = 0; i < childCount; ++i) {
                View child = nestedLayoutManager.getChildAt(i);
                int decoratedStart = nestedVerticalHelper.getDecoratedStart(child);
                int dis = Math.abs(decoratedStart + distanceToTarget);
                if (dis < closestDistanceToTarget) {
                    closestDistanceToTarget = dis;
                    closestChild = child;
                }
            }

            distanceToTarget += nestedVerticalHelper.getDecoratedStart(closestChild);
        } else {
            int start = verticalHelper.getDecoratedStart(targetView);
            int decoratedStart = start - (layoutManager.getClipToPadding() ? verticalHelper.getStartAfterPadding() : 0);
            distanceToTarget = decoratedStart;
        }

        return distanceToTarget;
    }

    /**
     * Collects every candidate stop: each row's start, plus, for rows holding a nested list, each
     * nested child's start added to the row's start. containerStart is added to each offset here
     * and subtracted again below, so d ends up as the decorated start, including any nested start.
     */
    private int calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, int velocity) {

        ArrayList<Integer> applicableScrollPoints = new ArrayList<>();

        OrientationHelper verticalHelper = getVerticalHelper(layoutManager);
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 0;
        }

        final int containerStart =
                layoutManager.getClipToPadding() ? verticalHelper.getStartAfterPadding() : 0;

        int distanceToFinalSnap = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; ++i) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }

            RecyclerView nestedRecyclerView = findNestedRecyclerView(child);
            if (nestedRecyclerView == null) {
                int decoratedStart = verticalHelper.getDecoratedStart(child);
                int offset = containerStart + decoratedStart;
                applicableScrollPoints.add(offset);
            } else {
                int decoratedStart = verticalHelper.getDecoratedStart(child);
                int offset = containerStart + decoratedStart;

                RecyclerView.LayoutManager nestedLayoutManager = nestedRecyclerView.getLayoutManager();
                OrientationHelper nestedVerticalHelper = OrientationHelper.createVerticalHelper(nestedLayoutManager);
                int nestedChildCount = nestedLayoutManager.getChildCount();

                applicableScrollPoints.add(offset);
                if (nestedChildCount == 0) {
                    continue;
                }

                for (int j = 0; j < nestedChildCount; ++j) {
                    View ncChild = nestedLayoutManager.getChildAt(j);
                    if (ncChild == null) {
                        continue;
                    }

                    int ncDecoratedStart = nestedVerticalHelper.getDecoratedStart(ncChild);
                    int ncOffset = offset + ncDecoratedStart;

                    applicableScrollPoints.add(ncOffset);
                }
            }
        }

        // Picks the nearest candidate on the fling side: d must share the sign of the velocity or
        // be zero. Example: candidates -120, 80 and 300 give 80 for a positive velocity and -120
        // for a negative one. If none qualifies, the sentinel remains and 0 is returned.
        for (int p : applicableScrollPoints) {
            int d = p - containerStart;

            if (d * velocity >= 0 && Math.abs(d) < Math.abs(distanceToFinalSnap)) {
                distanceToFinalSnap = d;
            }
        }

        return distanceToFinalSnap == Integer.MAX_VALUE ? 0 : distanceToFinalSnap;
    }

    /**
     * Finds the child whose top edge is nearest the content start, counting padding only when it
     * clips. The earlier child wins a tie.
     */
    @Nullable
    private View findSnapView(RecyclerView.LayoutManager layoutManager) {

        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final OrientationHelper verticalHelper = getVerticalHelper(layoutManager);
        int start = layoutManager.getClipToPadding() ? verticalHelper.getStartAfterPadding() : 0;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; ++i) {
            final View child = layoutManager.getChildAt(i);
            int childStart = verticalHelper.getDecoratedStart(child);
            int absDistance = Math.abs(childStart - start);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }

        return closestChild;
    }

    /**
     * Looks only at the row's direct children and returns the first RecyclerView among them, so
     * deeper nesting is not found.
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
     * Created once per layout manager and reused while the same layout manager is passed in.
     */
    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null || mVerticalHelperLayoutManager != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            mVerticalHelperLayoutManager = layoutManager;
        }
        return mVerticalHelper;
    }

    //endregion
}
