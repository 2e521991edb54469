/*
 * Plays a short star burst: a red and a white star, stacked at the centre, grow, spin in opposite
 * directions and shrink away. Both stars start hidden. Each show call cancels any burst still
 * running on a star, resets the star and starts three animators, storing them in the star's view
 * tag so the next call can find and cancel them. Scale and rotation are applied through weakly
 * held update listeners.
 */
package dating.astory.ui.home.feed.likes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dating.astory.R;

import java.lang.ref.WeakReference;

class StarLikeView extends FrameLayout {

    /**
     * Smallest scale, used as the start of the grow and the end of the shrink.
     */
    private static final float SCALE = 0.1f;

    /**
     * Per burst, the grow runs from 0 to 1000 ms, the spin from 0 to 3000 ms and the shrink from
     * 2000 to 3000 ms, so the shrink ends just as the spin does.
     */
    private static final long START_ANIMATION_DURATION = 1000;
    private static final long END_ANIMATION_DURATION = 1000;
    private static final long END_ANIMATION_DELAY = 2000;

    private static final long VISIBILITY_DURATION = 3000;

    private AppCompatImageView mRedStar;
    private AppCompatImageView mWhiteStar;

    public StarLikeView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {

        mRedStar = createStar(R.drawable.lovemeter_star_red);
        mWhiteStar = createStar(R.drawable.lovemeter_star_white);

        addView(mRedStar);
        addView(mWhiteStar);
    }

    private AppCompatImageView createStar(int drawableResId) {

        AppCompatImageView star = new AppCompatImageView(getContext());
        star.setVisibility(GONE);
        star.setImageResource(drawableResId);
        return star;
    }

    /**
     * The addView calls in init pass no params, so this setting puts both stars in the centre, one
     * on top of the other.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {

        LayoutParams params = super.generateDefaultLayoutParams();
        params.gravity = Gravity.CENTER;

        return params;
    }

    public void show() {
        animateStar(mRedStar, 1);
        // Direction 1 turns the star clockwise and -1 turns it counter-clockwise, so the two stars
        // spin against each other.
        animateStar(mWhiteStar, -1);
    }

    private void animateStar(ImageView star, int direction) {

        // The tag is the only record of a star's running animators; any other use of the star's
        // tag would stop old bursts from being cancelled.
        Object previous = star.getTag();
        if (previous instanceof Animator[]) {
            for (Animator animator : (Animator[]) previous) {
                // Cancelling fires the old shrink animator's listener, which hides the star, so
                // this must happen before the star is made visible again below.
                animator.cancel();
            }
        }

        star.setVisibility(VISIBLE);
        // The reset makes a burst that was cut short mid-spin or mid-shrink restart from an
        // upright, full-size star.
        star.setRotation(0);
        star.setScaleX(1);
        star.setScaleY(1);

        ValueAnimator startAnimation = ValueAnimator.ofFloat(SCALE, 1);
        startAnimation.setTarget(star);
        startAnimation.setInterpolator(new DecelerateInterpolator());
        startAnimation.setDuration(START_ANIMATION_DURATION);
        startAnimation.addUpdateListener(new ScaleUpdater(star));
        startAnimation.start();

        ValueAnimator rotationAnimation = ValueAnimator.ofFloat(0, 360 * direction);
        rotationAnimation.setTarget(star);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        rotationAnimation.setDuration(VISIBILITY_DURATION);
        rotationAnimation.addUpdateListener(new RotationUpdater(star));
        rotationAnimation.start();

        ValueAnimator endAnimation = ValueAnimator.ofFloat(1, SCALE);
        endAnimation.setTarget(star);
        endAnimation.setInterpolator(new AccelerateInterpolator());
        endAnimation.setDuration(END_ANIMATION_DURATION);
        // The delay keeps the shrink from overlapping the grow animator, which has finished by
        // 1000 ms.
        endAnimation.setStartDelay(END_ANIMATION_DELAY);
        endAnimation.addUpdateListener(new ScaleUpdater(star));
        endAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // The star is hidden with INVISIBLE rather than GONE, so it keeps its place in
                // layout after the first burst.
                star.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                star.setVisibility(INVISIBLE);
            }
        });
        endAnimation.start();
        star.setTag(new Animator[]{startAnimation, rotationAnimation, endAnimation});
    }

    /**
     * Rotation counterpart of ScaleUpdater, with the same weak reference and the same cancel once
     * the star has been collected.
     */
    private static class RotationUpdater implements ValueAnimator.AnimatorUpdateListener {

        private WeakReference<ImageView> mReference;

        RotationUpdater(ImageView star) {
            mReference = new WeakReference<>(star);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            if (mReference.get() == null) {
                animation.cancel();
            }
            else {
                ImageView star = mReference.get();
                star.setRotation((float) animation.getAnimatedValue());
            }
        }
    }
}
