/*
 * Draws a row of page dots for a ViewPager, showing at most five full dots in a sliding window
 * with smaller dots just outside it. setupWithViewPager wires the view to the pager's page and
 * adapter callbacks and to the adapter's data observer, which keep the page count and selected
 * index current. When a page selection moves the window, a short value animator drives onDraw,
 * which slides the row by one step and resizes the dots that enter or leave the window. Measuring
 * and drawing both derive the drawn range from the same window start and count.
 */
package dating.astory.ui.home.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import dating.astory.R;
import dating.astory.util.log.LogManager;

public class FeedPagerIndicator extends View implements
    ViewPager.OnAdapterChangeListener,
    ViewPager.OnPageChangeListener {

  private static final LogManager log = new LogManager("FeedPagerIndicator");

  /**
   * Width of the window of full-size dots; positions outside it are drawn at the small size.
   */
  private static final int MAX_INDICATORS = 5;
  private static final long ANIMATION_DURATION = 250;

  private int mCount;
  private int mSelected;

  private int mDotSize;
  private int mSmallDotSize;
  private int mSelectedDotSize;

  private int mGapSize;

  private Paint mPointPaint;
  private Paint mSelectedPaint;

  /**
   * Index of the first page inside the window; onPageSelected keeps the selected page within
   * [mOffsetPosition, mOffsetPosition + MAX_INDICATORS).
   */
  private int mOffsetPosition;
  /**
   * Window start before the current animation, used by onDraw to pick the slide direction and
   * interpolate dot sizes.
   */
  private int mPrevOffsetPosition;

  /**
   * Goes linearly from 0 to 1 while mIsAnimating is true; it is read only while that flag is set.
   */
  private float mAnimationProgress;
  private boolean mIsAnimating;
  private ValueAnimator mAnimator;

  private ViewPager mViewPager;
  private PagerAdapter mAdapter;

  public FeedPagerIndicator(Context context) {
    super(context);
    init(context, null, 0);
  }

  public FeedPagerIndicator(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public FeedPagerIndicator(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public FeedPagerIndicator(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    Resources.Theme theme = context.getTheme();
    Resources res = getResources();

    mDotSize = res.getDimensionPixelSize(R.dimen.viewPagerIndicator_dotSize_default);
    // Selected and small sizes default to the regular dot size, so the dots differ only in color
    // unless the layout sets the matching attributes.
    mSelectedDotSize = mDotSize;
    mSmallDotSize = mDotSize;

    mGapSize = res.getDimensionPixelSize(R.dimen.viewPagerIndicator_gapSize_default);

    int dotColor = ResourcesCompat.getColor(res, R.color.white32, theme);
    int selectedDotColor = ResourcesCompat.getColor(res, R.color.white, theme);

    if (attrs != null) {
      TypedArray typedArray = context.getTheme()
          .obtainStyledAttributes(attrs, R.styleable.FeedPagerIndicator, defStyleAttr, 0);

      mDotSize = typedArray.getDimensionPixelSize(R.styleable.FeedPagerIndicator_dotSize, mDotSize);
      mSelectedDotSize = typedArray.getDimensionPixelSize(R.styleable.FeedPagerIndicator_selectedDotSize, mSelectedDotSize);
      mSmallDotSize = typedArray.getDimensionPixelSize(R.styleable.FeedPagerIndicator_smallDotSize, mSmallDotSize);
      mGapSize = typedArray.getDimensionPixelSize(R.styleable.FeedPagerIndicator_gapSize, mGapSize);
      dotColor = typedArray.getColor(R.styleable.FeedPagerIndicator_dotColor, dotColor);
      selectedDotColor = typedArray.getColor(R.styleable.FeedPagerIndicator_selectedDotColor, selectedDotColor);
      typedArray.recycle();
    }

    mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    mPointPaint.setColor(dotColor);
    mSelectedPaint.setColor(selectedDotColor);

    // Gives the layout preview five dots with the second one selected, since no pager is attached
    // there.
    if (isInEditMode()) {
      mCount = 5;
      mSelected = 1;
    }
  }

  /**
   * Setup indicator with viewPager.
   *
   * @param viewPager ViewPager.
   */
  public void setupWithViewPager(ViewPager viewPager) {
    // Detaches from the previous adapter and pager first, so a second call leaves no stale
    // observer or listener on them.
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

    // With no adapter yet, count and selection are not read here; onAdapterChanged sets them once
    // an adapter is set on the pager.
    mAdapter = viewPager.getAdapter();

    if (mAdapter != null) {
      mCount = mAdapter.getCount();
      mSelected = viewPager.getCurrentItem();
      mAdapter.registerDataSetObserver(mDataSetObserver);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int paddingWidth = getPaddingLeft() + getPaddingRight();
    int paddingHeight = getPaddingTop() + getPaddingBottom();

    // The drawn range covers the window plus one neighbor on each side, and two more step widths
    // are reserved. For example, with 10 pages and offset 3, start is 2 and end is 9, so width is
    // 9 steps plus padding; with no pages only padding remains.
    int width = paddingWidth;
    int end = Math.min(mCount, mOffsetPosition + MAX_INDICATORS + 1);
    int start = Math.max(0, mOffsetPosition - 1);
    if (mCount > 0) {
      width += mDotSize * (end - start + 2) + mGapSize * (end - start + 2);
    }

    int height = paddingHeight + mDotSize;

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int step = mGapSize + mDotSize;
    float x = getPaddingLeft() + mDotSize / 2f;
    float y = getPaddingTop() + mDotSize / 2f;

    // A single page or none shows no indicator at all.
    if (mCount <= 1) {
      return;
    }

    int start = Math.max(0, mOffsetPosition - 1);
    int end = Math.min(mCount, mOffsetPosition + MAX_INDICATORS + 1);

    // With no page before the window there is no leading small dot, so the row shifts right one
    // step and stays aligned with the case that has one.
    if (mOffsetPosition == 0) {
      x += step;
    }

    if (mIsAnimating) {
      // The window moved right, so the row slides left by up to one step and one extra dot on the
      // left is drawn while it slides out. If the old window started at 0, the row was shifted
      // right one step, and the animation starts from that position.
      if (mOffsetPosition > mPrevOffsetPosition) {
        if (mPrevOffsetPosition == 0) {
          x += step;
        }
        x -= step * mAnimationProgress;

        start = Math.max(0, start - 1);
      } else {
        // The window moved left, so the row starts one step left and slides right into place, with
        // one extra dot on the right.
        x = x + step * mAnimationProgress - step;
        end = Math.min(mCount, end + 1);
      }
    }

    for (int i = start; i < end; i++) {
      final boolean isOffsetPosition = isOffsetPosition(i, mOffsetPosition);

      int dotSize;
      Paint paint;

      if (i == mSelected) {
        dotSize = mSelectedDotSize;
        paint = mSelectedPaint;
      } else if (isOffsetPosition) {
        dotSize = mSmallDotSize;
        paint = mPointPaint;
      } else {
        dotSize = mDotSize;
        paint = mPointPaint;
      }

      if (mIsAnimating) {
        final boolean isPrevOffsetPosition = isOffsetPosition(i, mPrevOffsetPosition);
        // A dot entering the window grows from the small size toward the selected size.
        if (isPrevOffsetPosition && !isOffsetPosition) {
          dotSize = (int) (mSmallDotSize + (mSelectedDotSize - mSmallDotSize) * mAnimationProgress);
        }
        // A dot leaving the window shrinks from the regular size to the small size.
        if (isOffsetPosition && !isPrevOffsetPosition) {
          dotSize = (int) (mDotSize - (mDotSize - mSmallDotSize) * mAnimationProgress);
        }
        // A dot outside both the old and new windows shrinks from the small size to nothing.
        if (isOffsetPosition && isPrevOffsetPosition) {
          dotSize = (int) (mSmallDotSize - mSmallDotSize * mAnimationProgress);
        }
        // A dot outside the window and next to the selected page grows from nothing to the small
        // size; this overrides the cases above.
        if (Math.abs(i - mSelected) <= 1 && isOffsetPosition) {
          dotSize = (int) (mSmallDotSize * mAnimationProgress);
        }
      }
      canvas.drawCircle(x, y, dotSize / 2f, paint);
      x += step;
    }
  }

  /**
   * True when the position lies outside the window; with offset 2, positions 0 and 1 and those
   * from 7 up are outside.
   */
  private boolean isOffsetPosition(int position, int offsetPosition) {
    return position < offsetPosition || position >= offsetPosition + MAX_INDICATORS;
  }

  private DataSetObserver mDataSetObserver = new DataSetObserver() {

    @Override
    public void onChanged() {
      mCount = mAdapter.getCount();
      requestLayout();
      invalidate();
    }

    @Override
    public void onInvalidated() {
      mCount = mAdapter.getCount();
      requestLayout();
      invalidate();
    }
  };

  @Override
  public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
      @Nullable PagerAdapter newAdapter) {

    // Moves the data observer to the new adapter; with no adapter the count drops to 0, so nothing
    // is drawn and the width is only padding.
    if (oldAdapter != null) {
      oldAdapter.unregisterDataSetObserver(mDataSetObserver);
    }

    if (newAdapter != null) {
      newAdapter.registerDataSetObserver(mDataSetObserver);
      mCount = newAdapter.getCount();
    } else {
      mCount = 0;
    }

    mAdapter = newAdapter;
    requestLayout();
    invalidate();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    mSelected = position;

    // The window shifts only as far as needed to contain the selection; with offset 0, selecting
    // page 5 gives offset 1, and selecting page 0 from offset 3 gives offset 0.
    int pos = mOffsetPosition;
    if (position < mOffsetPosition) {
      mOffsetPosition = position;
    }
    if (position >= mOffsetPosition + MAX_INDICATORS) {
      mOffsetPosition = position - MAX_INDICATORS + 1;
    }

    // Animation only runs while attached; otherwise the view just redraws at the new window.
    if (pos != mOffsetPosition && isAttachedToWindow()) {
      animateOffsetChanges(pos, mOffsetPosition);
    } else {
      invalidate();
    }
  }

  private void animateOffsetChanges(int pos, int offsetPosition) {
    // Cancelling calls the old animator's end listener, which clears mIsAnimating, so the flag is
    // set to true only after the cancel.
    if (mAnimator != null) {
      mAnimator.cancel();
    }
    mPrevOffsetPosition = pos;
    mIsAnimating = true;

    ValueAnimator animator = ValueAnimator
        .ofFloat(0, 1)
        .setDuration(ANIMATION_DURATION);

    animator.addUpdateListener(animation -> {
      mAnimationProgress = (float) animation.getAnimatedValue();
      // Schedules a redraw on the next frame so each progress value is drawn.
      postInvalidateOnAnimation();
    });

    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mIsAnimating = false;
      }
    });

    animator.setInterpolator(new LinearInterpolator());
    animator.setTarget(this);
    mAnimator = animator;
    animator.start();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
