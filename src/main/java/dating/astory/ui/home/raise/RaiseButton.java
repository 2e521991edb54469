/*
 * Icon button whose drawable state reflects a raise state. Each state maps to one custom
 * attribute, which setImageState applies so a state-list image can pick the matching drawable. The
 * mapping runs after inflation and again on every setRaiseState call.
 */
package dating.astory.ui.home.raise;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.view.IconButton;

public class RaiseButton extends IconButton {

    private RaiseState mRaiseState = RaiseState.GOOD;

    public RaiseButton(Context context) {
        super(context);
    }

    public RaiseButton(Context context, AttributeSet attrs) {
        // Unlike the other constructors, this one uses the raiseButtonStyle theme attribute as its
        // default style.
        super(context, attrs, R.attr.raiseButtonStyle);
    }

    public RaiseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateStates();
    }

    public void setRaiseState(RaiseState state) {
        mRaiseState = state;

        updateStates();
    }

    private void updateStates() {
        int[] state;

        switch (mRaiseState) {
            case GOOD:
                state = new int[] {R.attr.stateGoodVisibility};
                break;
            case MODERATE:
                state = new int[] {R.attr.stateModerateVisibility};
                break;
            // Every state other than GOOD or MODERATE uses the bad attribute.
            default:
                state = new int[] {R.attr.stateBadVisibility};
                break;
        }

        // true merges these states with the view's own drawable state instead of replacing it.
        setImageState(state, true);
    }
}
