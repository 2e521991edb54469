/*
 * Connects ConciergeSettingsSectionViewHolder to its layout by finding the click view, and clears
 * it again on unbind.
 */
package dating.astory.ui.chats.concierge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class ConciergeSettingsSectionViewHolder_ViewBinding implements Unbinder {
  private ConciergeSettingsSectionViewHolder target;

  @UiThread
  public ConciergeSettingsSectionViewHolder_ViewBinding(ConciergeSettingsSectionViewHolder target,
      View source) {
    this.target = target;

    // If the layout has no view with this id, findRequiredView throws, naming the field.
    target.clickView = Utils.findRequiredView(source, R.id.click, "field 'clickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConciergeSettingsSectionViewHolder target = this.target;
    // unbind works only once. A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickView = null;
  }
}
