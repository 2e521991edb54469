/*
 * Fills the two view fields of a CropImageViewHolder from a source view and clears them again on
 * unbind. Both lookups are required, so a layout that lacks either id fails at bind time rather
 * than leaving a field null.
 */
package dating.astory.ui.profile.edit.crop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import dating.astory.R;

public class CropImageViewHolder_ViewBinding implements Unbinder {
  private CropImageViewHolder target;

  @UiThread
  public CropImageViewHolder_ViewBinding(CropImageViewHolder target, View source) {
    this.target = target;

    target.doneButton = Utils.findRequiredView(source, R.id.done, "field 'doneButton'");
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageViewHolder target = this.target;
    // unbind works only once; a second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneButton = null;
    target.cropImageView = null;
  }
}
