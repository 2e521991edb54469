/*
 * Animator listener that copies each float animated value into both scale axes of a view, holding
 * the view weakly so a running animator does not keep it alive.
 */
package dating.astory.ui.home.feed.likes;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

class ScaleUpdater implements ValueAnimator.AnimatorUpdateListener {

    private WeakReference<View> mReference;

    ScaleUpdater(View heart) {
        mReference = new WeakReference<>(heart);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        if (mReference.get() == null) {
            animation.cancel();
        }
        else {
            View heart = mReference.get();
            // The cast needs a float animator such as ValueAnimator.ofFloat.
            heart.setScaleX((float) animation.getAnimatedValue());
            heart.setScaleY((float) animation.getAnimatedValue());
        }
    }
}
