/*
 * Draws a row of three equal dots and highlights one at a time, cycling left to right once per
 * second. A repeating ValueAnimator sets the active index and invalidates the view, and onDraw
 * colours that dot differently. The animator runs only while the view is attached and visible.
 * Attach, detach and visibility changes start or cancel it, and startAnimation never creates a
 * second one.
 */
package dating.astory.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class TypingView extends View {
    private static final int ANIMATION_DURATION = 1000;
    private static final int ITEMS_COUNT = 3;
    /**
     * Fixed size computed once from the dot diameter and gap; onMeasure reports it whatever the
     * parent allows.
     */
    private final int mWidth;
    private final int mHeight;
    private final int mDiameter;
    private final int mGap;
    private int mDotColor;
    private int mActiveColor;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinearInterpolator mLinearInterpolator;

    private ValueAnimator mAnimator;
    /**
     * Ranges from 0 to 3; the value 3 matches no dot.
     */
    private int mActiveItem;

    private boolean mIsAttached;

    public TypingView(Context context) {
        this(context, /* attrs = */ null);
    }

    public TypingView(Context context, AttributeSet attrs) {
        this(context, attrs, /* defStyleAttr= */ 0);
    }

    public TypingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        mDotColor = 0xB3B3B3B3;
        mActiveColor = 0xFFB3B3B3;
        // Dots are 4dp with 2dp gaps. At a density of 2 that is 8px and 4px, so mWidth = 8 * 3 + 4
        // * 2 = 32px and mHeight = 8px.
        mDiameter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
        mWidth = mDiameter * ITEMS_COUNT + mGap * (ITEMS_COUNT - 1);
        mHeight = mDiameter;
        mLinearInterpolator = new LinearInterpolator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so layout params can neither stretch nor shrink the view.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot centres start half a diameter in and step by diameter plus gap. With 8px dots and
        // 4px gaps they fall at x = 4, 16 and 28.
        int x = mDiameter / 2;
        int y = mDiameter / 2;
        for (int i = 0; i < ITEMS_COUNT; i++) {
            if (i == mActiveItem) {
                mPaint.setColor(mActiveColor);
            } else {
                mPaint.setColor(mDotColor);
            }
            canvas.drawCircle(x, y, mDiameter / 2, mPaint);
            x += mDiameter + mGap;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttached = false;
        stopAnimation();
    }

    /**
     * Guards against starting while detached or hidden, and against a second animator, since both
     * the visibility and attach callbacks call this.
     */
    private void startAnimation() {
        if (mIsAttached && getVisibility() == VISIBLE && mAnimator == null) {
            // Animating from 0 to ITEMS_COUNT linearly over 1000ms gives each dot about a third of
            // a second. The value reaches 3 only at the end of a cycle, briefly highlighting no
            // dot before it restarts at 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, ITEMS_COUNT);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setDuration(ANIMATION_DURATION);
            valueAnimator.setInterpolator(mLinearInterpolator);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mActiveItem = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.start();
            mAnimator = valueAnimator;
        }
    }

    /**
     * Cancelling the animator and dropping the reference lets startAnimation build a fresh one on
     * the next attach or show.
     */
    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
