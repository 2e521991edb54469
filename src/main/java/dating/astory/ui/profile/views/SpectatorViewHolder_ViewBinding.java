/*
 * Wires the three view fields of a SpectatorViewHolder from a row view and clears them again on
 * unbind.
 */
package dating.astory.ui.profile.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class SpectatorViewHolder_ViewBinding implements Unbinder {
  private SpectatorViewHolder target;

  @UiThread
  public SpectatorViewHolder_ViewBinding(SpectatorViewHolder target, View source) {
    this.target = target;

    // A missing id makes the lookup throw; the quoted field name identifies the field in that
    // error.
    target.clickView = Utils.findRequiredView(source, R.id.click, "field 'clickView'");
    // The typed lookups also check that the found view is an ImageView or TextView.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpectatorViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickView = null;
    target.avatarView = null;
    target.nameView = null;
  }
}
