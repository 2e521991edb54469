/*
 * Icon button whose drawable state reflects video mode and whether recording is running; each
 * setter stores its flag and recomputes the state set.
 */
package dating.astory.ui.camera;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.view.IconButton;

public class ShutterButton extends IconButton {
  private boolean mIsVideoMode;
  private boolean mIsRecording;

  public ShutterButton(Context context) {
    super(context);
  }

  public ShutterButton(Context context, AttributeSet attrs) {
    // Passes shutterButtonStyle as the default style attribute.
    super(context, attrs, R.attr.shutterButtonStyle);
  }

  public ShutterButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setVideoMode(boolean videoMode) {
    mIsVideoMode = videoMode;
    updateStates();
  }

  public void setRecording(boolean recording) {
    mIsRecording = recording;
    updateStates();
  }

  private void updateStates() {
    int[] state;

    // Recording only counts in video mode: recording with video mode off yields the same empty
    // state set as photo mode.
    if (mIsVideoMode && mIsRecording) {
      state = new int[]{ R.attr.stateIsVideoMode, R.attr.stateIsRecording };
    } else if (mIsVideoMode) {
      state = new int[]{ R.attr.stateIsVideoMode };
    } else {
      state = new int[]{  };
    }

    setImageState(state, true);
  }
}
