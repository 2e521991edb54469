/*
 * Switches a button's image between expanded and collapsed drawable states so a state-aware
 * drawable can show the matching image; the two- and three-argument constructors start it
 * collapsed.
 */
package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.view.IconButton;

public class SizeSelectorButton extends IconButton {
    private boolean mExpanded;

    public SizeSelectorButton(Context context) {
        super(context);
    }

    public SizeSelectorButton(Context context, AttributeSet attrs) {
        // Falls back to the sizeSelectorButtonStyle theme attribute for default styling.
        super(context, attrs, R.attr.sizeSelectorButtonStyle);
        init();
    }

    public SizeSelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        updateStates();
    }

    private void updateStates() {
        int[] state;
        if (mExpanded) {
            state = new int[] { R.attr.stateExpanded };
        } else {
            state = new int[] { R.attr.stateCollapsed };
        }
        // Merging keeps the view's own states, such as pressed, alongside the custom one.
        setImageState(state, true);
    }
}
