/*
 * ButterKnife binding for InviteViewHolder. The constructor looks up the button and the coin label
 * in the source view and fails if either is missing or of the wrong type; unbind clears both
 * fields.
 */
package dating.astory.ui.home.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class InviteViewHolder_ViewBinding implements Unbinder {
  private InviteViewHolder target;

  @UiThread
  public InviteViewHolder_ViewBinding(InviteViewHolder target, View source) {
    this.target = target;

    target.mInviteButton = Utils.findRequiredViewAsType(source, R.id.invite, "field 'mInviteButton'", Button.class);
    target.mCoinsView = Utils.findRequiredViewAsType(source, R.id.getCoins, "field 'mCoinsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteViewHolder target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteButton = null;
    target.mCoinsView = null;
  }
}
