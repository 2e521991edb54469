/*
 * Turns horizontal drags on a touch view into ViewPager-style page events for a
 * ScrollableTabLayout. onTouch tracks one active pointer and a VelocityTracker. It starts a drag
 * once horizontal movement passes the paging touch slop and beats vertical movement, then feeds
 * each move to performDrag. performDrag clamps a virtual scroll position to the tab range and
 * reports a fractional page offset to the registered OnPageChangeListeners. On release, a fling or
 * the rounded offset picks a tab for onPageSelected, otherwise the current tab is selected again;
 * tab events from the layout keep mCurrentTab and the scroll position in step.
 */
package dating.astory.ui.camera;

import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import dating.astory.ui.camera.view.ScrollableTabLayout;
import dating.astory.util.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class TabDelegateController implements View.OnTouchListener {

    private static final LogManager log = new LogManager("TabDelegateController");

    /**
     * Same values as ViewPager's scroll state constants, so listeners written for a ViewPager read
     * them as usual.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int INVALID_POINTER = -1;

    private float mInitialMotionX;
    private float mLastMotionX;
    private float mInitialMotionY;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    private int mActivePointerId = INVALID_POINTER;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private ScrollableTabLayout mScrollableTabLayout;
    private int mCurrentTab;
    private List<ViewPager.OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    private int mScrollState;
    private View mTouchView;
    /**
     * Fractional page offset of the last drag position from mCurrentTab, e.g. 0.5 is half a page
     * toward the next tab; read on release to round to a tab.
     */
    private float mOffsetX;
    /**
     * Virtual horizontal scroll in pixels; the touch view itself is never scrolled, and tab n
     * starts at n times the touch view's width.
     */
    private int mScrollX;

    TabDelegateController(ScrollableTabLayout tabLayout, View touchView) {
        mScrollableTabLayout = tabLayout;
        mTouchView = touchView;
        mTouchView.setOnTouchListener(this);
        // Read before the tab listener is added so the drag has a starting page even if no
        // selection event arrives.
        mCurrentTab = mScrollableTabLayout.getSelectedTabPosition();
        mScrollableTabLayout.addOnTabSelectedListener(new ScrollableTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ScrollableTabLayout.Tab tab) {
                mCurrentTab = tab.getPosition();
                // updateScrollX moves the virtual scroll only while idle, so a selection arriving
                // mid-drag does not jump the position under the finger.
                updateScrollX(tab);
            }

            @Override
            public void onTabUnselected(ScrollableTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(ScrollableTabLayout.Tab tab) {
                updateScrollX(tab);
            }
        });
        mScrollableTabLayout.setupWithTabDelegateController(this);
        final ViewConfiguration configuration = ViewConfiguration.get(touchView.getContext());
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // A down event carrying edge flags is left unconsumed, so touches that begin at a screen
        // edge reach other handlers.
        if (e.getAction() == MotionEvent.ACTION_DOWN && e.getEdgeFlags() != 0) return false;

        // Created lazily and recycled in endDrag, so each gesture starts with fresh velocity
        // history.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);

        final int action = e.getAction();
        boolean needsInvalidate = false;

        switch (action & MotionEventCompat.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mOffsetX = 0;
                final float x = e.getX();
                mInitialMotionX = mLastMotionX = x;
                final float y = e.getY();
                mInitialMotionY = mLastMotionY = y;
                mActivePointerId = e.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    final int pointerIndex = e.findPointerIndex(mActivePointerId);
                    // The active pointer is missing from this event, so the gesture state is
                    // dropped instead of reading a bad index.
                    if (pointerIndex == -1) {
                        needsInvalidate = resetTouch();
                        break;
                    }
                    final float x = e.getX(pointerIndex);
                    final float xDiff = Math.abs(x - mLastMotionX);
                    final float y = e.getY(pointerIndex);
                    final float yDiff = Math.abs(y - mLastMotionY);
                    // With a slop of 16 px, moving 20 px sideways and 5 px down starts a drag; 20
                    // px sideways and 30 px down does not.
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        mIsBeingDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                        // Starts from the slop boundary rather than the finger, so the first drag
                        // step counts only movement past the slop: initial 100, slop 16, finger
                        // 120 gives 116 and a first step of 4 px.
                        mLastMotionX = x - mInitialMotionX > 0 ? mInitialMotionX + mTouchSlop :
                                mInitialMotionX - mTouchSlop;
                        mLastMotionY = y;
                        setScrollState(SCROLL_STATE_DRAGGING);

                        ViewParent parent = mTouchView.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (mIsBeingDragged) {
                    final int activePointerIndex = e.findPointerIndex(mActivePointerId);
                    final float x = e.getX(activePointerIndex);
                    needsInvalidate |= performDrag(x);
                }
                break;
            case MotionEvent.ACTION_UP: {
                boolean shouldSelectItem = false;
                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity in pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) VelocityTrackerCompat.getXVelocity(
                            velocityTracker, mActivePointerId);

                    // Rounds the drag position to a tab: current 2 with offset 0.6 gives 3, with
                    // offset -0.4 gives round(1.6) = 2.
                    int selectedTab = Math.round(mCurrentTab + mOffsetX);

                    if ((Math.abs(initialVelocity) > mMinimumVelocity) || (selectedTab != mCurrentTab)) {
                        // A fling overrides the rounded tab with a single step: negative velocity
                        // (finger moving left) goes to the next tab, positive to the previous one,
                        // so a fling never moves more than one tab.
                        selectedTab = Math.abs(initialVelocity) > mMinimumVelocity ? (initialVelocity < 0 ? mCurrentTab + 1 : mCurrentTab - 1) : selectedTab;
                        ScrollableTabLayout.Tab selectedTabAt = mScrollableTabLayout.getTabAt(selectedTab);
                        setScrollState(SCROLL_STATE_IDLE);
                        // A step past either end gives no tab, so nothing is dispatched and the
                        // current tab is selected again below.
                        if (selectedTabAt != null) {
                            shouldSelectItem = true;
                            // Only listeners are told here; mCurrentTab changes when the layout
                            // reports onTabSelected.
                            dispatchOnPageSelected(selectedTab);
                        }
                    }
                    setScrollState(SCROLL_STATE_IDLE);
                    needsInvalidate = resetTouch();
                }
                // Covers a tap without a drag, a slow drag that rounds back, and an out-of-range
                // fling: the current tab is selected again.
                if (!shouldSelectItem) {
                    scrollToItem(mCurrentTab);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    setScrollState(SCROLL_STATE_IDLE);
                    scrollToItem(mCurrentTab);
                    needsInvalidate = resetTouch();
                }
                break;
            // The newest finger becomes the active pointer; resetting mLastMotionX keeps the next
            // drag step from jumping by the distance between fingers.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(e);
                final float x = e.getX(index);
                mLastMotionX = x;
                mActivePointerId = e.getPointerId(index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(e);
                // After the hand-off in onSecondaryPointerUp, the last position is re-read from
                // whichever pointer is now active.
                mLastMotionX = e.getX(e.findPointerIndex(mActivePointerId));
                break;
        }
        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(mTouchView);
        }
        return true;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean flag) {
        final ViewParent parent = mTouchView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(flag);
        }
    }

    /**
     * Always returns false; callers store the result in needsInvalidate.
     */
    private boolean resetTouch() {
        boolean needsInvalidate;
        mActivePointerId = INVALID_POINTER;
        endDrag();
        needsInvalidate = false;
        return needsInvalidate;
    }

    /**
     * When the active finger lifts, the other of the first two pointers takes over, and velocity
     * history is cleared so the lifted finger's motion does not count toward a fling.
     */
    private void onSecondaryPointerUp(MotionEvent e) {
        final int pointerIndex = MotionEventCompat.getActionIndex(e);
        final int pointerId = e.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = e.getX(newPointerIndex);
            mActivePointerId = e.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    private void endDrag() {
        mIsBeingDragged = false;

        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Repeated states are ignored, so listeners see only real transitions.
     */
    private void setScrollState(int newState) {
        if (mScrollState == newState) {
            return;
        }

        mScrollState = newState;
        dispatchOnScrollStateChanged(newState);
    }

    /**
     * Finger movement is subtracted, so dragging right lowers the scroll toward earlier tabs. With
     * a 1080 px view and 4 tabs the scroll stays within 0 to 3240.
     */
    private boolean performDrag(float x) {
        boolean needsInvalidate = false;
        float deltaX = mLastMotionX - x;
        mLastMotionX = x;
        float oldScrollX = getScrollX();
        float scrollX = oldScrollX + deltaX;

        int touchWidth = mTouchView.getWidth();
        float leftBound = 0;
        float rightBound = touchWidth * (mScrollableTabLayout.getTabCount() - 1);

        if (scrollX < leftBound) {
            scrollX = leftBound;
        } else if (scrollX > rightBound) {
            scrollX = rightBound;
        }
        // Don't lose the rounded component
        mLastMotionX += scrollX - (int) scrollX;
        setScrollX((int) scrollX);
        pageScrolled((int) scrollX);
        return needsInvalidate;
    }

    /**
     * Offset is measured from the current tab's start: width 1080, tab 1, xpos 1620 gives 540 px
     * and offset 0.5; xpos 540 gives -0.5. With no child views the layout gets page 0 and offset
     * 0.
     */
    private boolean pageScrolled(int xpos) {
        if (mScrollableTabLayout.getChildCount() == 0) {
            onPageScrolled(0, 0, 0);
        } else {
            int touchWidth = mTouchView.getWidth();
            int offsetAmount = xpos - touchWidth * mCurrentTab;
            float offset = (float) offsetAmount / touchWidth;
            int offsetPixels = (int) (touchWidth * offset);
            onPageScrolled(mCurrentTab, offset, offsetPixels);
            return true;
        }
        return false;
    }

    private void onPageScrolled(int position, float offset, int offsetPixels) {
        mOffsetX = offset;
        dispatchOnPageScrolled(position, offset, offsetPixels);
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (mOnPageChangeListeners == null) return;
        for (int i = 0, z = mOnPageChangeListeners.size(); i < z; i++) {
            ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
            if (listener != null) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }
    }

    private void dispatchOnPageSelected(int tab) {
        if (mOnPageChangeListeners == null) return;
        for (int i = 0, z = mOnPageChangeListeners.size(); i < z; i++) {
            ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
            if (listener != null) {
                listener.onPageSelected(tab);
            }
        }
    }

    private void dispatchOnScrollStateChanged(int state) {
        if (mOnPageChangeListeners == null) return;
        for (int i = 0, z = mOnPageChangeListeners.size(); i < z; i++) {
            ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    private void scrollToItem(int position) {
        ScrollableTabLayout.Tab select = mScrollableTabLayout.getTabAt(position);
        if (select != null) {
            select.select();
        }
    }

    private int getScrollX() {
        return mScrollX;
    }

    private void setScrollX(int x) {
        mScrollX = x;
    }

    /**
     * Null listeners are ignored; adding the same listener twice makes it receive each event
     * twice.
     */
    public void addOnPageChangedListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if(onPageChangeListener == null) return;
        mOnPageChangeListeners.add(onPageChangeListener);
    }

    public void removeOnPAgeChangedListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListeners.remove(onPageChangeListener);
    }

    /**
     * Tab 2 at a width of 1080 px puts the virtual scroll at 2160.
     */
    private void updateScrollX(ScrollableTabLayout.Tab tab) {
        if(mScrollState == SCROLL_STATE_IDLE) {
            int position = tab.getPosition();
            setScrollX(mTouchView.getWidth()*position);
        }
    }
}
