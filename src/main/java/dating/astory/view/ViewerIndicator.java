package dating.astory.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import dating.astory.R;

/**
 * Story progress bar: one segment per section. Sections before the current one are full, the
 * current one fills over the section period while running, and later ones are empty. When the
 * current section fills up, the indicator reports the next section (or the end of the sections)
 * and waits: the owner moves it on with setCurrentSection and start.
 */
public class ViewerIndicator extends View {

    public interface OnNextSectionCallback {
        /**
         * @param currentSection the section that follows the one just completed
         */
        void onNextSection(int currentSection);
    }

    public interface OnSectionsEndCallback {
        void onSectionsEnd();
    }

    private static final int GAP_DP = 4;
    private static final int CORNER_DP = 1;

    private int mSectionNumber;
    private int mCurrentSection;
    private long mSectionPeriod;

    /**
     * Progress of the current section, 0..1.
     */
    private float mProgress;
    private boolean mIsPaused;

    @Nullable
    private ValueAnimator mAnimator;

    private OnNextSectionCallback mOnNextSectionCallback;
    private OnSectionsEndCallback mOnSectionsEndCallback;

    private Paint mEmptyPaint;
    private Paint mFilledPaint;
    private float mGap;
    private float mCorner;
    private final RectF mRect = new RectF();

    public ViewerIndicator(Context context) {
        super(context);
        init(context);
    }

    public ViewerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Resources res = getResources();
        Resources.Theme theme = context.getTheme();

        mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEmptyPaint.setColor(ResourcesCompat.getColor(res, R.color.white32, theme));
        mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFilledPaint.setColor(ResourcesCompat.getColor(res, R.color.white, theme));

        mGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP, res.getDisplayMetrics());
        mCorner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_DP, res.getDisplayMetrics());

        if (isInEditMode()) {
            mSectionNumber = 3;
            mCurrentSection = 1;
            mProgress = 0.5f;
        }
    }

    public void setOnNextSectionCallback(OnNextSectionCallback callback) {
        mOnNextSectionCallback = callback;
    }

    public void setOnSectionsEndCallback(OnSectionsEndCallback callback) {
        mOnSectionsEndCallback = callback;
    }

    /**
     * Stops any running section and starts over at the first one.
     */
    public void setSectionNumber(int sectionNumber) {
        cancelAnimator();
        mSectionNumber = Math.max(0, sectionNumber);
        mCurrentSection = 0;
        mProgress = 0f;
        mIsPaused = false;
        invalidate();
    }

    /**
     * Moves to the given section with an empty segment. A running section is stopped; the owner
     * starts the new one.
     */
    public void setCurrentSection(int currentSection) {
        cancelAnimator();
        mCurrentSection = currentSection;
        mProgress = 0f;
        mIsPaused = false;
        invalidate();
    }

    /**
     * Duration of a whole section in ms. A running section keeps its progress and finishes the
     * rest at the new period.
     */
    public void setSectionPeriod(long sectionPeriod) {
        if (mSectionPeriod == sectionPeriod) {
            return;
        }
        mSectionPeriod = sectionPeriod;
        if (isRunning()) {
            cancelAnimator();
            animateFromProgress();
        }
    }

    /**
     * Fills the current section from the start. Does nothing while the section is already running.
     */
    public void start() {
        if (isRunning()) {
            return;
        }
        mIsPaused = false;
        mProgress = 0f;
        animateFromProgress();
    }

    /**
     * Holds the current section's progress until resume.
     */
    public void pause() {
        if (!isRunning()) {
            return;
        }
        cancelAnimator();
        mIsPaused = true;
    }

    /**
     * Continues a paused section from where it stopped.
     */
    public void resume() {
        if (!mIsPaused) {
            return;
        }
        mIsPaused = false;
        animateFromProgress();
    }

    /**
     * Empties the current section and stops.
     */
    public void stop() {
        cancelAnimator();
        mIsPaused = false;
        mProgress = 0f;
        invalidate();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    private boolean isRunning() {
        return mAnimator != null;
    }

    private void animateFromProgress() {
        if (mSectionNumber <= 0 || mCurrentSection < 0 || mCurrentSection >= mSectionNumber) {
            return;
        }
        long duration = (long) (Math.max(0L, mSectionPeriod) * (1f - mProgress));

        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mIsCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsCancelled || mAnimator != animation) {
                    return;
                }
                mAnimator = null;
                mProgress = 1f;
                invalidate();
                onSectionCompleted();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void onSectionCompleted() {
        int next = mCurrentSection + 1;
        if (next < mSectionNumber) {
            if (mOnNextSectionCallback != null) {
                mOnNextSectionCallback.onNextSection(next);
            }
        } else if (mOnSectionsEndCallback != null) {
            mOnSectionsEndCallback.onSectionsEnd();
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSectionNumber <= 0) {
            return;
        }

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float sectionWidth = (width - mGap * (mSectionNumber - 1)) / mSectionNumber;
        if (sectionWidth <= 0f || bottom <= top) {
            return;
        }

        for (int i = 0; i < mSectionNumber; i++) {
            float x = left + i * (sectionWidth + mGap);
            mRect.set(x, top, x + sectionWidth, bottom);
            canvas.drawRoundRect(mRect, mCorner, mCorner, mEmptyPaint);

            float filled;
            if (i < mCurrentSection) {
                filled = 1f;
            } else if (i == mCurrentSection) {
                filled = mProgress;
            } else {
                filled = 0f;
            }
            if (filled > 0f) {
                mRect.set(x, top, x + sectionWidth * filled, bottom);
                canvas.drawRoundRect(mRect, mCorner, mCorner, mFilledPaint);
            }
        }
    }
}
