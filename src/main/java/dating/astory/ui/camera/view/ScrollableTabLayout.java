/*
 * Builds a horizontal strip of TextView tabs inside one LinearLayout and drives its selection and
 * scroll. newTab creates a tab, addTab numbers it by its index and wires its click to select.
 * Every selection goes through selectTab, which restyles the old and the new tab views, scrolls,
 * and then notifies the listeners. scrollToPosition maps a possibly fractional tab position to a
 * scroll offset by interpolating between tab centres. If the view is not measured yet, it leaves a
 * flag that onLayout uses to centre the selected tab once sizes exist.
 */
package dating.astory.ui.camera.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.ui.camera.TabDelegateController;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs in the manner of the design library's TabLayout, with the selected tab kept in
 * the middle. The row is padded by half its width on each side, so the first and the last tab can
 * be centred too. Linked to a TabDelegateController, the row follows the controller's drag and
 * selects the tab the drag settles on.
 */
public class ScrollableTabLayout extends HorizontalScrollView {

    /**
     * Horizontal tab padding in dp; the Tab constructor uses half of it above and below the text.
     */
    private static final int TAB_PADDING_DP = 16;

    /**
     * Tabs in display order; each tab's mPosition equals its index here, and nothing removes tabs,
     * so the index stays valid.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    /**
     * Notified in reverse order of registration; addOnTabSelectedListener skips a listener that is
     * already present.
     */
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    /**
     * The only child of this scroll view; it holds each tab's TextView in addTab order.
     */
    private LinearLayout mTabStrip;
    /**
     * Null until the first selection; nothing in this class sets it back to null afterwards.
     */
    private Tab mSelectedTab;
    /**
     * Set when a scroll is requested before this view or the strip has a width; onLayout clears it
     * and then centres the selected tab.
     */
    private boolean mScrollToSelectedOnLayout;

    public ScrollableTabLayout(Context context) {
        super(context);
        init();
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The scrollbar is hidden, and fillViewport stretches the strip to at least this view's width.
     * The strip wraps its tabs horizontally and fills the height, so the tabs sit vertically
     * centred.
     */
    private void init() {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new LinearLayout(getContext());
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        mTabStrip.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Appends the tab. With setSelected it becomes the selected tab and the listeners hear of it.
     */
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        // This is the index the tab is about to get in mTabs, e.g. 0 for the first tab added.
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        // Clicks go through Tab.select, so clicking the tab that is already selected counts as a
        // reselection.
        tab.mView.setOnClickListener(v -> tab.select());
        mTabStrip.addView(tab.mView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Applies the unselected colour unless the tab is already mSelectedTab.
        updateTabView(tab);
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        // contains uses equals, so registering the same listener twice still notifies it only
        // once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * -1 while no tab is selected.
     */
    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    /**
     * Null outside 0..getTabCount()-1.
     */
    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    /**
     * The row follows the controller's drag between tabs, and the tab the controller settles on
     * is selected.
     */
    public void setupWithTabDelegateController(@NonNull TabDelegateController controller) {
        // Only adds a listener and does not read the controller's current page, so the row keeps
        // its own selection until the controller reports a change.
        controller.addOnPageChangedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, page 1 dragged 30% of the way to page 2 gives 1.3, so the row moves
                // to a point 30% of the way between the centres of tabs 1 and 2. The scroll is not
                // animated, so the row follows the finger.
                scrollToPosition(position + positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                // A page index with no matching tab yields null and is ignored.
                Tab tab = getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    void selectTab(Tab tab) {
        final Tab previous = mSelectedTab;
        // Reference comparison; on reselection the tab views are not restyled and no selected or
        // unselected events are sent.
        if (previous == tab) {
            // Reselecting snaps the row back onto the tab, e.g. after a drag that went nowhere.
            scrollToPosition(tab.mPosition, true);
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                mListeners.get(i).onTabReselected(tab);
            }
            return;
        }

        // The field is updated before either view is restyled, because updateTabView decides each
        // tab's colour by comparing it with mSelectedTab.
        mSelectedTab = tab;
        if (previous != null) {
            updateTabView(previous);
        }
        updateTabView(tab);
        scrollToPosition(tab.mPosition, true);

        // onTabUnselected for the old tab is sent before onTabSelected for the new one, and only
        // when a tab was selected before.
        if (previous != null) {
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                mListeners.get(i).onTabUnselected(previous);
            }
        }
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            mListeners.get(i).onTabSelected(tab);
        }
    }

    private void updateTabView(Tab tab) {
        // The selected state and the colour both come from this one check, so they always agree.
        final boolean selected = tab == mSelectedTab;
        tab.mView.setSelected(selected);
        tab.mView.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.tabActive : R.color.tabDefault));
    }

    /**
     * Scrolls so that the point between tab floor(position) and the next one, at the fraction of
     * position, sits in the middle. Before layout the scroll waits for onLayout.
     */
    private void scrollToPosition(float position, boolean smooth) {
        // With no tabs there is nothing to centre, and no pending scroll is recorded.
        if (mTabs.isEmpty()) {
            return;
        }
        // A zero width means the view has not been laid out yet. This call's position is dropped,
        // and onLayout scrolls to the selected tab instead.
        if (getWidth() == 0 || mTabStrip.getWidth() == 0) {
            mScrollToSelectedOnLayout = true;
            return;
        }
        // Clamping to 0..count-1 keeps a drag from moving the row past the first or the last tab.
        if (position < 0) {
            position = 0;
        } else if (position > mTabs.size() - 1) {
            position = mTabs.size() - 1;
        }
        // For example, position 2.25 gives lower 2 and fraction 0.25, so center = c2 + (c3 − c2) ×
        // 0.25.
        final int lower = (int) Math.floor(position);
        final float fraction = position - lower;
        float center = centerOf(lower);
        // After clamping, the last tab always has fraction 0; the lower + 1 check guards that
        // index as well.
        if (fraction > 0 && lower + 1 < mTabs.size()) {
            center += (centerOf(lower + 1) - center) * fraction;
        }
        // Subtracting half this view's width puts the point in the middle: a centre at 700 px in a
        // 1000 px wide view gives scrollX 200.
        final int scrollX = Math.round(center - getWidth() / 2f);
        if (smooth) {
            smoothScrollTo(scrollX, 0);
        } else {
            scrollTo(scrollX, 0);
        }
    }

    private float centerOf(int index) {
        TextView view = mTabs.get(index).mView;
        // The strip's left plus the tab's left gives the tab's x in scroll content coordinates;
        // the strip's half-width left padding is already included in view.getLeft().
        return mTabStrip.getLeft() + view.getLeft() + view.getWidth() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For an exact width of 1080 px, the strip gets 540 px of padding on each side. The
        // padding is set only when it differs, before the children are measured.
        final int halfWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
        if (mTabStrip.getPaddingLeft() != halfWidth) {
            mTabStrip.setPadding(halfWidth, 0, halfWidth, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // changed is true after a size change, e.g. a rotation. The scroll here is immediate, not
        // smooth.
        if ((changed || mScrollToSelectedOnLayout) && mSelectedTab != null && getWidth() != 0) {
            mScrollToSelectedOnLayout = false;
            scrollToPosition(mSelectedTab.mPosition, false);
        }
    }

    /**
     * Owns its TextView; it is created only through newTab, and mPosition stays -1 until addTab.
     */
    public static final class Tab {

        private final ScrollableTabLayout mParent;
        private final TextView mView;
        /**
         * Caller-defined value; this class neither reads nor changes it.
         */
        private Object mTag;
        private int mPosition = -1;

        private Tab(ScrollableTabLayout parent) {
            mParent = parent;
            mView = new TextView(parent.getContext());
            // Converts 16 dp with the display density: on a density of 3.0 this is 48 px, so the
            // top and bottom padding are 24 px each.
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    TAB_PADDING_DP, parent.getResources().getDisplayMetrics());
            mView.setPadding(padding, padding / 2, padding, padding / 2);
            mView.setGravity(Gravity.CENTER);
            mView.setAllCaps(true);
        }

        @NonNull
        public Tab setText(@StringRes int resId) {
            mView.setText(resId);
            return this;
        }

        @NonNull
        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public Object getTag() {
            return mTag;
        }

        /**
         * -1 until the tab is added.
         */
        public int getPosition() {
            return mPosition;
        }

        /**
         * Delegates to the parent, so selection, restyling, scrolling and notification stay in one
         * place.
         */
        public void select() {
            mParent.selectTab(this);
        }
    }

    /**
     * Calls arrive in reverse registration order. On a change, onTabUnselected for the old tab
     * precedes onTabSelected for the new one. A repeat selection sends only onTabReselected.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
