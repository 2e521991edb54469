/*
 * Assigns the text-edit dialog's alignment button, done button, text input and colour picker by id
 * from the inflated layout, and sets them to null on unbind. Each lookup raises an error naming
 * the field if the id is absent or the view has another type. A layout missing any of the four
 * views therefore fails at bind time.
 */
package dating.astory.ui.camera.compose.overlays.text;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.widget.ComposeEditText;
import dating.astory.ui.camera.compose.overlays.widget.TextColorPicker;

public class TextEditFragment_ViewBinding implements Unbinder {
  private TextEditFragment target;

  @UiThread
  public TextEditFragment_ViewBinding(TextEditFragment target, View source) {
    this.target = target;

    target.mTextAlignButton = Utils.findRequiredViewAsType(source, R.id.textAlign, "field 'mTextAlignButton'", TextAlignButton.class);
    target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.done, "field 'mDoneButton'", Button.class);
    target.mInsertTextView = Utils.findRequiredViewAsType(source, R.id.textInput, "field 'mInsertTextView'", ComposeEditText.class);
    target.mColorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'mColorPicker'", TextColorPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextEditFragment target = this.target;
    // Unbinding a second time is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAlignButton = null;
    target.mDoneButton = null;
    target.mInsertTextView = null;
    target.mColorPicker = null;
  }
}
