/*
 * Looks up the view holder's four switches by id in the row view and clears them on unbind; the
 * constructor and then unbind are each meant to run once.
 */
package dating.astory.ui.profile.settings.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class NotificationsSectionViewHolder_ViewBinding implements Unbinder {
  private NotificationsSectionViewHolder target;

  @UiThread
  public NotificationsSectionViewHolder_ViewBinding(NotificationsSectionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a SwitchCompat, and the quoted
    // text names the field in that error.
    target.messagesView = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messagesView'", SwitchCompat.class);
    target.likesView = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likesView'", SwitchCompat.class);
    target.mutualView = Utils.findRequiredViewAsType(source, R.id.mutual, "field 'mutualView'", SwitchCompat.class);
    target.expiresView = Utils.findRequiredViewAsType(source, R.id.expires, "field 'expiresView'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the IllegalStateException above.
    this.target = null;

    target.messagesView = null;
    target.likesView = null;
    target.mutualView = null;
    target.expiresView = null;
  }
}
