/*
 * Keeps a view from overlapping a LibraryBoxView inside a CoordinatorLayout: each time that box
 * moves, the child is shifted up by exactly the overlap.
 */
package dating.astory.ui.camera.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import dating.astory.ui.camera.library.LibraryBoxView;

public class CloseButtonBehavior extends CoordinatorLayout.Behavior<View> {

    public CloseButtonBehavior(){}

    public CloseButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof LibraryBoxView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int diff = dependency.getTop() - child.getBottom();
        // Example: box top 500 and child bottom 560 give diff -60, so the child moves up 60 px.
        // Any gap (diff >= 0) resets the translation to 0.
        float translationY = diff < 0 ? diff : 0;
        child.setTranslationY(translationY);
        return false;
    }
}
