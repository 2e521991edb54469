/*
 * Icon button that cycles text alignment left, centre, right on each click and shows the current
 * choice through a custom drawable state. It starts at centre. setTextAlign updates the icon and
 * notifies the single listener only when the value actually changes.
 */
package dating.astory.ui.camera.compose.overlays.text;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.layer.TextAlign;
import dating.astory.view.IconButton;

public class TextAlignButton extends IconButton {

    private TextAlign mTextAlign = TextAlign.CENTER;

    private OnStateChangeListener mOnStateChangeListener;

    public TextAlignButton(Context context) {
        super(context);
    }

    public TextAlignButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextAlignButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.textAlignButtonStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the initial centre state once inflation finishes, before any click.
        updateStates();
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    public void setTextAlign(TextAlign align) {
        // An equal value is ignored, so a listener that sets the same alignment back does not
        // recurse.
        if (mTextAlign != align) {
            mTextAlign = align;
            updateStates();
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStateChanged(mTextAlign);
            }
        }
    }

    private void updateStates() {
        int[] state;
        switch (mTextAlign) {
            case LEFT:
                state = new int[]{R.attr.stateTextAlignLeft};
                break;
            case RIGHT:
                state = new int[]{R.attr.stateTextAlignRight};
                break;
            default:
                state = new int[]{R.attr.stateTextAlignCenter};
                break;
        }
        // Merges the one alignment state into the base drawable state so the image selector picks
        // the matching icon.
        setImageState(state, true);
    }

    @Override
    public boolean performClick() {
        // Toggling before super means click listeners already see the new alignment.
        toggle();
        return super.performClick();
    }

    protected void toggle() {
        switch (mTextAlign) {
            case LEFT:
                setTextAlign(TextAlign.CENTER);
                break;
            case CENTER:
                setTextAlign(TextAlign.RIGHT);
                break;
            case RIGHT:
                setTextAlign(TextAlign.LEFT);
                break;
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(TextAlign textAlign);
    }
}
