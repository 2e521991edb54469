/*
 * Binds DrawFragment's annotated view fields by looking up their ids in the inflated layout, and
 * sets them back to null on unbind.
 */
package dating.astory.ui.camera.compose.overlays.draw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.camera.compose.view.BrushView;
import dating.astory.ui.camera.compose.view.ColorView;
import dating.astory.ui.camera.compose.view.SizeSelectorButton;
import dating.astory.ui.camera.compose.view.SizeView;

public class DrawFragment_ViewBinding implements Unbinder{
  private DrawFragment target;

  @UiThread
  public DrawFragment_ViewBinding(DrawFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, naming the field in the message;
    // the typed lookups also check the view's class.
    target.mControlsView = Utils.findRequiredView(source, R.id.controls, "field 'mControlsView'");
    target.mBrushView = Utils.findRequiredViewAsType(source, R.id.draw, "field 'mBrushView'", BrushView.class);
    target.mUndoView = Utils.findRequiredView(source, R.id.undo, "field 'mUndoView'");
    target.mDoneView = Utils.findRequiredView(source, R.id.done, "field 'mDoneView'");
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSizeView'", SizeView.class);
    target.mSizeSelectorButton = Utils.findRequiredViewAsType(source, R.id.sizeSelector, "field 'mSizeSelectorButton'", SizeSelectorButton.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color, "field 'mColorView'", ColorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means the fragment's fields are nulled only once.
    this.target = null;

    target.mControlsView = null;
    target.mBrushView = null;
    target.mUndoView = null;
    target.mDoneView = null;
    target.mSizeView = null;
    target.mSizeSelectorButton = null;
    target.mColorView = null;
  }
}
