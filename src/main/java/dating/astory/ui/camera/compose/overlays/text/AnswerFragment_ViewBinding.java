/*
 * Assigns the answer dialog's cancel button, next button and text input by id from the inflated
 * layout, and sets them back to null on unbind. Each lookup raises an error naming the field if
 * the id is missing or the view has another type.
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

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  @UiThread
  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    this.target = target;

    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelButton'", Button.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNextButton'", Button.class);
    target.mInsertTextView = Utils.findRequiredViewAsType(source, R.id.textInput, "field 'mInsertTextView'", ComposeEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    // Unbinding a second time is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mNextButton = null;
    target.mInsertTextView = null;
  }
}
