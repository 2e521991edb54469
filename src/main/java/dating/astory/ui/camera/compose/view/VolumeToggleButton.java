/*
 * Icon button that flips a volume flag on each click and sends the new value to a listener. While
 * the button is unavailable, clicks do nothing and no volume drawable state is shown. updateStates
 * derives the drawable state from both flags after every change.
 */
package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dating.astory.R;
import dating.astory.view.IconButton;

public class VolumeToggleButton extends IconButton implements View.OnClickListener {

    private OnToggleListener mOnToggleListener;

    /**
     * Stored separately from mAvailable, so turning availability off and on again restores the
     * earlier volume choice.
     */
    private boolean mVolume = true;

    private boolean mAvailable = true;

    public VolumeToggleButton(Context context) {
        super(context);
        init();
    }

    public VolumeToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.volumeToggleButtonStyle);
        init();
    }

    public VolumeToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sets the initial drawable state to match the default flags.
        setVolume(true);
        setOnClickListener(this);
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        mOnToggleListener = onToggleListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks while unavailable neither toggle the flag nor notify the listener.
        if (mAvailable) {
            mVolume = !mVolume;
            updateStates();
            if (mOnToggleListener != null) {
                mOnToggleListener.onVolumeToggleChanged(mVolume);
            }
        }
    }

    public void setAvailable(boolean isAvailable) {
        mAvailable = isAvailable;
        updateStates();
    }

    public void setVolume(boolean isOn) {
        mVolume = isOn;
        updateStates();
    }

    public boolean isVolumeOn() {
        // Reports on only when the button is both available and switched on.
        return mAvailable && mVolume;
    }

    private void updateStates() {
        final int[] stateSet;
        // stateVolume is applied only in the available-and-on case; both other cases use an empty
        // state set.
        if (mAvailable) {
            if (mVolume) {
                stateSet = new int[] {R.attr.stateVolume};
            } else {
                stateSet = new int[] {};
            }
        } else {
            stateSet = new int[] {};
        }
        // The second argument merges the set with the view's base drawable state instead of
        // replacing it.
        setImageState(stateSet, true);
    }

    public interface OnToggleListener {
        void onVolumeToggleChanged(boolean volume);
    }
}
