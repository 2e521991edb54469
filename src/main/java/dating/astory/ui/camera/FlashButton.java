/*
 * Icon button that marks flash as on with a custom drawable state.
 */
package dating.astory.ui.camera;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.view.IconButton;

public class FlashButton extends IconButton {
  private boolean mIsFlashOn;

  public FlashButton(Context context) {
    super(context);
  }

  public FlashButton(Context context, AttributeSet attrs) {
    // Applies flashButtonStyle as the default style attribute.
    this(context, attrs, R.attr.flashButtonStyle);
  }

  public FlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFlashOn(boolean isFlashOn) {
    mIsFlashOn = isFlashOn;
    updateStates();
  }

  /**
   * On adds stateFlashOn and off passes an empty set; the merge flag true keeps the view's other
   * states.
   */
  private void updateStates() {
    int[] state;

    if (mIsFlashOn) {
      state = new int[]{ R.attr.stateFlashOn };
    } else {
      state = new int[]{ };
    }

    setImageState(state, true);
  }
}
