/*
 * Icon button that shows whether the front camera is selected by switching a custom drawable
 * state.
 */
package dating.astory.ui.camera;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.view.IconButton;

public class CameraRevertButton extends IconButton {
  private boolean mIsFront;

  public CameraRevertButton(Context context) {
    super(context);
  }

  public CameraRevertButton(Context context, AttributeSet attrs) {
    // Applies cameraRevertButtonStyle as the default style attribute.
    this(context, attrs, R.attr.cameraRevertButtonStyle);
  }

  public CameraRevertButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFront(boolean isFront) {
    mIsFront = isFront;
    updateStates();
  }

  /**
   * Front facing sets stateFront, otherwise an empty array clears it; passing true as the merge
   * flag keeps the view's other states.
   */
  private void updateStates() {
    int[] state;

    if (mIsFront) {
      state = new int[]{ R.attr.stateFront };
    } else {
      state = new int[]{ };
    }

    setImageState(state, true);
  }
}
