/*
 * Stacks an empty and a filled heart image in the same centred spot and shows one of them
 * according to a filled flag. setHeartResource sets both images and shows the current state at
 * once. setState pops the filled heart in with a scale-and-fade animation only on a change from
 * empty to filled; every other change switches instantly. The empty heart stays visible under the
 * fading filled one until the animation ends or is cancelled.
 */
package dating.astory.ui.home.feed.likes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class HeartView extends FrameLayout {

    private static final long ANIMATION_DURATION = 300;
    private static final float START_SCALE = 0.8f;

    private AppCompatImageView mEmptyHeart;
    private AppCompatImageView mFilledHeart;

    private boolean mIsFilled;
    private boolean mIsNeedAnimation;

    public HeartView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mEmptyHeart = new AppCompatImageView(getContext());
        mEmptyHeart.setVisibility(VISIBLE);
        addView(mEmptyHeart);

        mFilledHeart = new AppCompatImageView(getContext());
        mFilledHeart.setVisibility(INVISIBLE);
        addView(mFilledHeart);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // init calls addView without layout params, so both hearts get these: wrapped size and
        // centred, which makes them overlap exactly.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void setHeartResource(@DrawableRes int resIdEmptyDrawable, @DrawableRes int resIdFilledDrawable) {
        mEmptyHeart.setImageResource(resIdEmptyDrawable);
        mFilledHeart.setImageResource(resIdFilledDrawable);
        updateState(false);
    }

    public void setState(boolean isFilled) {
        // Example: going from false to true animates. True to true, and true to false, only set
        // visibilities, so unfilling never animates.
        boolean isNeedAnimation = isFilled && mIsFilled != isFilled;
        mIsFilled = isFilled;
        updateState(isNeedAnimation);
    }

    private void updateState(boolean isNeedAnimation) {
        if (isNeedAnimation) {
            animateShowing();
        } else {
            if (mIsFilled) {
                mFilledHeart.setVisibility(VISIBLE);
                mEmptyHeart.setVisibility(INVISIBLE);
            } else {
                mFilledHeart.setVisibility(INVISIBLE);
                mEmptyHeart.setVisibility(VISIBLE);
            }
        }
    }

    private void animateShowing() {
        mIsNeedAnimation = false;
        mFilledHeart.setVisibility(VISIBLE);
        // Starting at alpha 0 keeps the filled heart unseen until the first update, even though it
        // is made VISIBLE here.
        mFilledHeart.setAlpha(0f);

        ValueAnimator scale = ValueAnimator.ofFloat(START_SCALE, 1f);
        scale.setTarget(mFilledHeart);
        scale.setDuration(ANIMATION_DURATION);
        // Overshoot carries the scale briefly past 1 before it settles at 1.
        scale.setInterpolator(new OvershootInterpolator());
        scale.addUpdateListener(new AnimationUpdater(mFilledHeart));

        // While still filled, cancel and end both leave the filled heart shown and the empty one hidden.
        scale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // The check matters when setState(false) arrives mid-animation: visibilities were
                // already flipped to empty, and skipping here keeps them that way.
                if (mIsFilled) {
                    mFilledHeart.setVisibility(VISIBLE);
                    mEmptyHeart.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsFilled) {
                    mFilledHeart.setVisibility(VISIBLE);
                    mEmptyHeart.setVisibility(INVISIBLE);
                }
            }
        });

        scale.start();
    }

    /**
     * Holds the heart weakly so a running animator does not keep the view alive. Once the view is
     * collected, the next frame cancels the animator.
     */
    private static class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

        private WeakReference<ImageView> mReference;

        AnimationUpdater(ImageView imageView) {
            mReference = new WeakReference<>(imageView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (mReference.get() == null) {
                animation.cancel();
            } else {
                ImageView imageView = mReference.get();
                // The fraction comes from the overshooting interpolator and can pass 1, so it is
                // capped to stay a valid alpha. Scale takes the animated value from START_SCALE to
                // 1 directly.
                imageView.setAlpha(Math.min(animation.getAnimatedFraction(), 1f));
                imageView.setScaleX((float) animation.getAnimatedValue());
                imageView.setScaleY((float) animation.getAnimatedValue());
            }
        }
    }
}
