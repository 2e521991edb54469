package dating.astory.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager with a selectable page transition.
 */
public class CrystalViewPager extends ViewPager {

    /**
     * Pages turn like the faces of a cube (the stories viewer uses it).
     */
    private static final int TRANSITION_CUBE = 4;

    public CrystalViewPager(Context context) {
        super(context);
    }

    public CrystalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 4 turns pages as the sides of a cube; any other value restores the plain sliding pages.
     */
    public void setTransition(int transition) {
        if (transition == TRANSITION_CUBE) {
            setPageTransformer(true, new CubeTransformer());
        } else {
            setPageTransformer(false, null);
        }
    }

    /**
     * Each page rotates around its edge that touches the neighbouring page: the page on the left
     * around its right edge, the page on the right around its left edge.
     */
    private static class CubeTransformer implements ViewPager.PageTransformer {

        private static final float MAX_ROTATION = 90f;

        @Override
        public void transformPage(View page, float position) {
            if (position <= -1f || position >= 1f) {
                // Off screen: reset, so a recycled page does not keep a rotation.
                page.setRotationY(0f);
                page.setPivotX(0f);
                return;
            }
            // A large camera distance keeps the rotated page from being drawn distorted.
            page.setCameraDistance(page.getWidth() * 20f);
            page.setPivotX(position < 0f ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(MAX_ROTATION * position);
        }
    }
}
