/*
 * Sends like icons floating up from the bottom centre of the frame along a random swaying path
 * while they fade out. startLike picks a random Locus, takes an ImageView from a pool or builds
 * one, adds it, and drives its translation and alpha from a two-second linear animator. When the
 * animator ends, the view is removed and returned to the pool, so repeated likes reuse views.
 */
package dating.astory.ui.home.feed.likes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dating.astory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LikesFrame extends FrameLayout {

    private static final String TAG = "LikesFrame";

    private static final long ANIMATION_DURATION = 2000;

    private int mLikeSizeDefault;

    /**
     * Pool of finished icon views. The end listener fills it and acquireView takes from its tail.
     */
    private List<ImageView> mViewList = new ArrayList<>();

    private Random mRandom = new Random();

    public LikesFrame(@NonNull Context context) {
        super(context);
        init();
    }

    public LikesFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikesFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LikesFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mLikeSizeDefault = getResources().getDimensionPixelSize(R.dimen.lovemeter_like_size_default);
    }

    /**
     * Reads the frame size at call time, so the start position is only right once the frame has
     * been laid out.
     */
    public void startLike() {
        final Locus locus = createRandomLocus();
        final ImageView imageView = acquireView();
        addView(imageView);

        int frameWidth = getWidth();
        int frameHeight = getHeight();

        final int startX = frameWidth / 2;
        // With no gravity set, the icon starts at the frame's top-left. These values put its left
        // edge at the centre and its bottom on the frame's bottom.
        final int startY = frameHeight - imageView.getLayoutParams().height;

        imageView.setTranslationX(startX);
        imageView.setTranslationY(startY);
        imageView.setAlpha(locus.mAlpha);
        imageView.setScaleX(locus.mScale);
        imageView.setScaleY(locus.mScale);

        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Velocity is at least 1, so the icon reaches the top at fraction 1/velocity and
                // keeps rising past it. Example: velocity 2 and startY 400 give y = 400, 0 and
                // -400 at fractions 0, 0.5 and 1.
                float translationY =  startY * (1 - locus.mVelocity * fraction);

                float xInSin = fraction + locus.mFractionOffset;
                // The sway is a sine of the fraction plus a random phase, giving wavesNumber
                // half-waves over the run. The result is measured in icon widths, so waveAmp 0.5
                // on a 40 px icon swings 20 px each way.
                float translationXDelta = (float) (locus.mWaveAmp * Math.sin(xInSin * Math.PI * locus.mWavesNumber));

                float translationX = startX + translationXDelta * imageView.getWidth();

                imageView.setTranslationX(translationX);
                imageView.setTranslationY(translationY);
                imageView.setAlpha(locus.mAlpha * (1 - fraction));
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(imageView);
                // Removing the view before pooling it lets a later addView take it without it
                // still having a parent.
                mViewList.add(imageView);
            }
        });

        valueAnimator.start();
    }

    /**
     * Pooled views keep the size and drawable set when they were first built, so only new views
     * need them.
     */
    public ImageView acquireView() {
        ImageView imageView;
        if (!mViewList.isEmpty()) {
            imageView = mViewList.remove(mViewList.size() - 1);
        } else {
            imageView = new ImageView(getContext());
            LayoutParams layoutParams = generateDefaultLayoutParams();
            layoutParams.width = mLikeSizeDefault;
            layoutParams.height = mLikeSizeDefault;
            imageView.setImageResource(R.drawable.ic_like_lovemeter);
            imageView.setLayoutParams(layoutParams);
        }
        return imageView;
    }

    private Locus createRandomLocus() {
        return new Locus(mRandom);
    }

    private static class Locus {
        private float mFractionOffset;
        private float mVelocity;
        private float mWaveAmp;
        private float mAlpha;
        private float mScale;
        private float mWavesNumber;

        /**
         * nextFloat lies in [0, 1), so scale runs 0.7 to 1.3, alpha 0.7 to 1, half-waves 1 to 10
         * and velocity 1 to 2.5. The sway amplitude is 0.3 to 0.6 times the velocity, up to 1.5
         * icon widths.
         */
        Locus(Random random) {
            this.mFractionOffset = (float) (random.nextFloat() * Math.PI * 2);
            this.mScale =  0.7f + 0.6f * random.nextFloat();
            this.mAlpha = 0.7f + 0.3f * random.nextFloat();
            this.mWavesNumber = 1 + 9 * random.nextFloat();
            this.mVelocity = 1 + 1.5f * random.nextFloat();
            this.mWaveAmp = (0.3f + 0.3f * random.nextFloat()) * mVelocity;
        }
    }
}
