/*
 * Shows a round color swatch that pops in and shrinks away with short scale and fade animations.
 * It uses ColorPreviewDrawable as its background and forwards setColor to it. show and hide share
 * the mAnimator field: each assigns it when starting, and their end listeners clear it and settle
 * the final visibility.
 */
package dating.astory.ui.camera.compose.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

public class ColorPreviewView extends View {
    private static final int ANIMATION_DURATION = 150;

    private ColorPreviewDrawable mDrawable;
    private ViewPropertyAnimator mAnimator;

    public ColorPreviewView(Context context) {
        super(context);
        init(context);
    }

    public ColorPreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Software layer so the drawable's shadow layer is rendered
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mDrawable = ColorPreviewDrawable
            .create(context)
            .build();

        setBackground(mDrawable);
    }

    public void setColor(int color) {
        mDrawable.setColor(color);
    }

    public void show() {
        // Detaching the listener before cancelling stops a running hide animation's end callback
        // from hiding the view and clearing mAnimator after this show starts.
        if (mAnimator != null) {
            mAnimator.setListener(null);
            mAnimator.cancel();
        } else {
            // With nothing animating, the view starts transparent at half size; after a cancel it
            // grows from wherever the cancelled animation left it.
            setAlpha(0.0f);
            setScaleX(0.5f);
            setScaleY(0.5f);
            setVisibility(VISIBLE);
        }

        mAnimator = animate()
            .alpha(1.0f)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(new OvershootInterpolator(1.5f))
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimator = null;
                    setAlpha(1.0f);
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    setVisibility(VISIBLE);
                }
            });
        mAnimator.start();
    }

    public void hide() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        mAnimator = animate()
            .alpha(0.0f)
            .scaleX(0.5f)
            .scaleY(0.5f)
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(new LinearOutSlowInInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimator = null;
                    // Restores full alpha and scale once invisible, so the view sits in its normal
                    // state while hidden.
                    setAlpha(1.0f);
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    setVisibility(INVISIBLE);
                }
            });
        mAnimator.start();
    }
}
