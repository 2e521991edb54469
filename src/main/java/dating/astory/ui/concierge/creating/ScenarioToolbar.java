/*
 * Toolbar that cross-fades its own background and the hosting activity's status bar between
 * default theme colors and edit colors. Both color pairs are read once, at construction: the
 * default pair from the theme's colorPrimary and colorPrimaryDark, and the edit pair from color
 * resources. setEditState animates only when the requested state differs from the stored one, and
 * the new state sets the direction. The toolbar and status bar animations start together and each
 * lasts 300 ms.
 */
package dating.astory.ui.concierge.creating;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import dating.astory.R;

public class ScenarioToolbar extends Toolbar {
    private int mToolbarColorDefault;
    private int mToolbarColorEdit;
    private int mStatusBarColorDefault;
    private int mStatusBarColorEdit;
    /**
     * Starts false, so the toolbar assumes it begins in the default colors, and a first call of
     * setEditState(false) does nothing.
     */
    private boolean mIsInEditState;
    /**
     * Cast from the constructor context, so creating this view with a context that is not an
     * Activity throws ClassCastException.
     */
    private Activity mActivity;

    public ScenarioToolbar(Context context) {
        super(context);
        init(context);
    }

    public ScenarioToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScenarioToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mActivity = (Activity) context;
        Resources.Theme theme = context.getTheme();
        // Index 0 is colorPrimary and index 1 is colorPrimaryDark, matching the getColor indices
        // below; an attribute the theme lacks yields 0, a fully transparent color.
        TypedArray typedArray = theme.obtainStyledAttributes(new int[] {R.attr.colorPrimary, R.attr.colorPrimaryDark});
        mToolbarColorDefault = typedArray.getColor(0, 0);
        mStatusBarColorDefault = typedArray.getColor(1, 0);
        // Must come after both reads, because the array cannot be used once recycled.
        typedArray.recycle();

        Resources res = getResources();
        mToolbarColorEdit = ResourcesCompat.getColor(res, R.color.toolbarEditColor, theme);
        mStatusBarColorEdit = ResourcesCompat.getColor(res, R.color.toolbarEditColorDark, theme);
    }

    public void setEditState(boolean isEditState) {
        // Repeated calls with the current state are ignored, so no new animation starts from the
        // wrong color.
        if (mIsInEditState != isEditState) {
            mIsInEditState = isEditState;
            if (isEditState) {
                animateToolbar(mToolbarColorDefault, mToolbarColorEdit, mStatusBarColorDefault, mStatusBarColorEdit);
            } else {
                animateToolbar(mToolbarColorEdit, mToolbarColorDefault, mStatusBarColorEdit, mStatusBarColorDefault);
            }
        }
    }

    private void animateToolbar(int colorFrom, int colorTo, int colorStatusFrom, int colorStatusTo) {
        // ArgbEvaluator interpolates each ARGB channel separately, so the fade passes through
        // in-between colors rather than through raw int values.
        final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        final ValueAnimator colorStatusAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorStatusFrom, colorStatusTo);
        colorAnimation.addUpdateListener(animator -> setBackgroundColor((Integer) animator.getAnimatedValue()));
        colorStatusAnimation.addUpdateListener(animator -> {
            // Window.setStatusBarColor exists only from API 21 (Lollipop); on older devices only
            // the toolbar changes color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setStatusBarColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.setDuration(300);
        colorAnimation.setStartDelay(0);
        colorAnimation.start();
        colorStatusAnimation.setDuration(300);
        colorStatusAnimation.setStartDelay(0);
        colorStatusAnimation.start();
    }
}
