/*
 * Looks up the reason row's three views by id inside the item view and assigns them to the
 * holder's fields; unbind nulls them again. A missing id or a view of the wrong type makes
 * findRequiredViewAsType throw during construction.
 */
package dating.astory.ui.profile.settings.delete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class ReasonItemViewHolder_ViewBinding implements Unbinder {
  private ReasonItemViewHolder target;

  @UiThread
  public ReasonItemViewHolder_ViewBinding(ReasonItemViewHolder target, View source) {
    this.target = target;

    target.mItemView = Utils.findRequiredViewAsType(source, R.id.item, "field 'mItemView'", ViewGroup.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonItemViewHolder target = this.target;
    // Unbinding twice throws; target is nulled first, so only the first call clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mCheckBox = null;
    target.mLabel = null;
  }
}
