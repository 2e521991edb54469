/*
 * Shows or hides a view with a view animation loaded from a resource, or fades it with its
 * property animator. show makes the view visible before animating, while hide sets it GONE only
 * when its animation ends. Wrapper listeners forward the callbacks to an optional caller listener
 * and ignore end events from an animation that has since been replaced on the view.
 */
package dating.astory.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Helper class for animations.
 */
public class AnimUtils {

    private static final String TAG = "AnimUtils";

    public static void show(View view, int anim) {
        show(view, anim, null);
    }

    public static void show(@NonNull final View view, int anim, final Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            // Guards against a second end callback, so the caller's onAnimationEnd and
            // clearAnimation run once.
            boolean isEnded = false;

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Goes ahead only when this animation is still attached to the view or none is, so
                // a later hide started on the same view is not cleared by this end event.
                if (view.getAnimation() == null || animation.equals(view.getAnimation())) {
                    if (!isEnded) {
                        isEnded = true;
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                        view.clearAnimation();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animation.reset();
        // Clearing before starting replaces any hide still running on the view; if that hide's end
        // callback fires later, it finds another animation attached and does not set the view
        // GONE.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void hide(View view, int anim) {
        hide(view, anim, null);
    }

    public static void hide(@NonNull final View view, int anim, final Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view.getAnimation() == null || animation.equals(view.getAnimation())) {
                    // The view becomes GONE only after the animation finishes, so it stays visible
                    // while animating out.
                    view.setVisibility(View.GONE);
                    view.clearAnimation();
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animation.reset();
        view.clearAnimation();
        view.startAnimation(animation);
    }

    public static void showFade(@NonNull View view) {
        // Starts from alpha 0 only when the view is not visible, so a visible view fades up from
        // its current alpha without a jump.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
        }
        // setListener(null) removes any listener that hideFade left on the view's shared animator,
        // which would otherwise set the view GONE when this fade ends.
        view.animate().alpha(1f).setListener(null);
    }

    public static void hideFade(@NonNull final View view) {
        // Does nothing when the view is already invisible or gone.
        if (view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
