/*
 * Connects a SizeView's picker and preview fields to the child views with the matching ids. The
 * constructor fills both fields, and unbind clears them. Calling unbind a second time throws.
 */
package dating.astory.ui.camera.compose.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class SizeView_ViewBinding implements Unbinder {
  private SizeView target;

  @UiThread
  public SizeView_ViewBinding(SizeView target) {
    // Uses the target view itself as the source to search for the children.
    this(target, target);
  }

  @UiThread
  public SizeView_ViewBinding(SizeView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not of the expected type.
    target.mPickerView = Utils.findRequiredViewAsType(source, R.id.sizePicker, "field 'mPickerView'", SizePickerView.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.sizePreview, "field 'mPreviewView'", ColorPreviewView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeView target = this.target;
    // A second unbind call ends here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerView = null;
    target.mPreviewView = null;
  }
}
