/*
 * Draws one dot per page of a ViewPager and highlights the selected index. setupWithViewPager
 * subscribes the view to the pager's page and adapter changes and to the adapter's data changes.
 * These callbacks update mCount and mSelected, which onMeasure and onDraw read. A count change
 * alters the width and requests a layout, while a page change only redraws.
 */
package dating.astory.view;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import dating.astory.R;

/**
 * Row of dots, one per page of a ViewPager, with the current page's dot highlighted.
 */
public class ViewPagerIndicator extends View implements
        ViewPager.OnAdapterChangeListener,
        ViewPager.OnPageChangeListener {

    /**
     * Number of dots; zero until a pager with an adapter is set, except in layout preview.
     */
    private int mCount;
    private int mSelected;

    private int mDotSize;
    private int mGapSize;

    private Paint mDotPaint;
    private Paint mSelectedPaint;

    /**
     * Kept so that setupWithViewPager can unregister from the previous pager and adapter.
     */
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    public ViewPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Resources res = getResources();
        Resources.Theme theme = context.getTheme();

        mDotSize = res.getDimensionPixelSize(R.dimen.viewPagerIndicator_dotSize_default);
        mGapSize = res.getDimensionPixelSize(R.dimen.viewPagerIndicator_gapSize_default);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(ResourcesCompat.getColor(res, R.color.white32, theme));
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(ResourcesCompat.getColor(res, R.color.white, theme));

        // Layout preview has no pager, so it shows three dots with the first one selected.
        if (isInEditMode()) {
            mCount = 3;
        }
    }

    /**
     * Follows the pager's current page and its adapter's page count from now on. A previously
     * set pager is let go.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detach from the old adapter and pager first, so that a dot row reused for another pager
        // does not get callbacks from both.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.removeOnAdapterChangeListener(this);
        }

        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mViewPager.addOnAdapterChangeListener(this);

        // The adapter may be set later; onAdapterChanged then registers it, and until then no dots
        // are counted.
        mAdapter = viewPager.getAdapter();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            mCount = mAdapter.getCount();
        } else {
            mCount = 0;
        }
        mSelected = viewPager.getCurrentItem();

        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots of 8 px with 6 px gaps give 4*8 + 3*6 = 50 px plus the horizontal
        // padding; the height is one dot plus the vertical padding. resolveSize lets the parent's
        // spec cap or override these sizes.
        int width = getPaddingLeft() + getPaddingRight();
        if (mCount > 0) {
            width += mDotSize * mCount + mGapSize * (mCount - 1);
        }
        int height = getPaddingTop() + getPaddingBottom() + mDotSize;

        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A single page needs no indicator.
        if (mCount <= 1) {
            return;
        }

        // The dots are centred in the space left by the padding.
        int contentWidth = mDotSize * mCount + mGapSize * (mCount - 1);
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centre of the first dot: with 100 px available and 50 px of dots (4 of 8 px, 6 px gaps),
        // the row starts 25 px in, so x is paddingLeft + 29. Content wider than the space starts
        // at the padding.
        float x = getPaddingLeft() + Math.max(0, (availableWidth - contentWidth) / 2f) + mDotSize / 2f;
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float y = getPaddingTop() + availableHeight / 2f;
        float radius = mDotSize / 2f;

        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(x, y, radius, i == mSelected ? mSelectedPaint : mDotPaint);
            x += mDotSize + mGapSize;
        }
    }

    /**
     * Registered only on the current adapter; any data change recounts the dots.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }

        @Override
        public void onInvalidated() {
            updateCount();
        }
    };

    private void updateCount() {
        mCount = mAdapter != null ? mAdapter.getCount() : 0;
        // The width depends on the count, so a new layout pass is needed and not only a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                 @Nullable PagerAdapter newAdapter) {
        // Moves the observer from the old adapter to the new one, so that only the adapter in use
        // can change the count.
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mAdapter = newAdapter;
        // Reread from the pager, since the old index may not fit the new adapter.
        mSelected = viewPager.getCurrentItem();
        updateCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the highlight moves and the size stays the same, so a redraw is enough.
        mSelected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
