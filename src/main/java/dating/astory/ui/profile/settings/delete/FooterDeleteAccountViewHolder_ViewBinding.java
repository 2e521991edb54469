/*
 * Looks up the footer holder's four views by id inside the item view and assigns them to the
 * holder's fields; unbind nulls them again. Utils.findRequiredViewAsType throws if an id is
 * missing from the layout or has the wrong view type.
 */
package dating.astory.ui.profile.settings.delete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class FooterDeleteAccountViewHolder_ViewBinding implements Unbinder {
  private FooterDeleteAccountViewHolder target;

  @UiThread
  public FooterDeleteAccountViewHolder_ViewBinding(FooterDeleteAccountViewHolder target,
      View source) {
    this.target = target;

    target.mOtherReasonView = Utils.findRequiredViewAsType(source, R.id.otherReason, "field 'mOtherReasonView'", ViewGroup.class);
    target.mOtherReasonText = Utils.findRequiredViewAsType(source, R.id.otherReasonEditText, "field 'mOtherReasonText'", EditText.class);
    target.mOtherReasonCheckBox = Utils.findRequiredViewAsType(source, R.id.otherReasonCheckBox, "field 'mOtherReasonCheckBox'", CheckBox.class);
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDeleteButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterDeleteAccountViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so every later unbind call hits the check above.
    this.target = null;

    target.mOtherReasonView = null;
    target.mOtherReasonText = null;
    target.mOtherReasonCheckBox = null;
    target.mDeleteButton = null;
  }
}
