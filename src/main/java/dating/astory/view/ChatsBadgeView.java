/*
 * A counter badge text view that stays hidden at zero and animates as its count changes. setCount
 * is the single entry point. It updates the text and then picks hide when the count reaches zero,
 * show when it leaves zero, and change for any other change; all three share the 300 ms duration.
 * The badge starts GONE, so the first non-zero count goes through show. Because the end of hide
 * checks mCount, a count set while the fade-out runs decides the final visibility.
 */
package dating.astory.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

import dating.astory.R;

public class ChatsBadgeView extends CustomTextView {
    /**
     * Height in dp of the hop played by change, converted to pixels in init; e.g. at a display
     * density of 2 it becomes 12 px.
     */
    private static final int TRANSLATE_DISTANCE = 6;

    private static final int ANIMATION_DURATION = 300;

    private int mCount;

    private int mTranslate;

    public ChatsBadgeView(Context context) {
        super(context);
        init(context);
    }

    public ChatsBadgeView(Context context, AttributeSet attrs) {
        // Uses the chatsBadgeStyle theme attribute as the default style when the view is built
        // from XML with two arguments.
        this(context, attrs, R.attr.chatsBadgeStyle);
        init(context);
    }

    public ChatsBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTranslate = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRANSLATE_DISTANCE, context.getResources().getDisplayMetrics());

        setVisibility(GONE);
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // Setting the same count again does nothing, so no animation replays; e.g. 0 to 3 shows, 3
        // to 5 hops, and 5 to 0 hides.
        if (mCount != count) {
            int prevCount = mCount;
            mCount = count;

            setText(String.valueOf(mCount));

            if (mCount == 0) {
                hide();
            } else if (prevCount == 0) {
                show();
            } else {
                change();
            }
        }
    }

    private void show() {
        // Skips when the badge is already visible so that a repeat call does not restart the
        // entrance, which fades in from transparent while growing from 85% scale with an
        // overshoot.
        if (getVisibility() != VISIBLE) {
            setAlpha(0f);
            setScaleX(0.85f);
            setScaleY(0.85f);
            setVisibility(VISIBLE);

            ValueAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            alpha.setInterpolator(new LinearOutSlowInInterpolator());
            alpha.setDuration(ANIMATION_DURATION);

            ValueAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.85f, 1f);
            scaleX.setInterpolator(new OvershootInterpolator());
            scaleX.setDuration(ANIMATION_DURATION);

            ValueAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.85f, 1f);
            scaleY.setInterpolator(new OvershootInterpolator());
            scaleY.setDuration(ANIMATION_DURATION);

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(alpha, scaleX, scaleY);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Forces the final values at the end so the badge is fully opaque and unscaled
                    // even if the animation was cut short.
                    setAlpha(1f);
                    setScaleX(1f);
                    setScaleY(1f);
                    setVisibility(VISIBLE);
                }
            });
            anim.start();
        }
    }

    private void change() {
        // Moves the badge up by mTranslate pixels and then, when that ends, back down by the same
        // amount with a bounce; both moves are relative, so the badge returns to its starting
        // offset.
        animate()
                .translationYBy(-mTranslate)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared on this second run because the view's property
                        // animator keeps its listener between runs; otherwise the end of the drop
                        // would start another rise and repeat endlessly.
                        animate()
                                .translationYBy(mTranslate)
                                .setInterpolator(new BounceInterpolator())
                                .setDuration(ANIMATION_DURATION)
                                .setListener(null)
                                .start();
                    }
                })
                .start();
    }

    private void hide() {
        // Only a visible badge fades out, growing to 115% while it fades.
        if (getVisibility() == VISIBLE) {
            ValueAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            alpha.setInterpolator(new FastOutLinearInInterpolator());
            alpha.setDuration(ANIMATION_DURATION);

            ValueAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.15f);
            scaleX.setInterpolator(new FastOutLinearInInterpolator());
            scaleX.setDuration(ANIMATION_DURATION);

            ValueAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.15f);
            scaleY.setInterpolator(new FastOutLinearInInterpolator());
            scaleY.setDuration(ANIMATION_DURATION);

            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(alpha, scaleX, scaleY);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores alpha and scale at the end, so it rests at normal values while
                    // hidden, or stays shown if the count became non-zero meanwhile.
                    setAlpha(1f);
                    setScaleX(1f);
                    setScaleY(1f);
                    setVisibility(mCount == 0 ? GONE : VISIBLE);
                }
            });
            anim.start();
        }
    }
}
