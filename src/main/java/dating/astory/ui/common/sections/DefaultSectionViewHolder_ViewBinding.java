/*
 * Assigns the TextView with id title to the holder's titleView when constructed, and clears it in
 * unbind.
 */
package dating.astory.ui.common.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class DefaultSectionViewHolder_ViewBinding implements Unbinder {
  private DefaultSectionViewHolder target;

  @UiThread
  public DefaultSectionViewHolder_ViewBinding(DefaultSectionViewHolder target, View source) {
    this.target = target;

    // Throws if the item view has no view with this id, or if that view is not a TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSectionViewHolder target = this.target;
    // One unbind per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
