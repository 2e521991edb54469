/*
 * Finds the four row views by id in the source view and stores them in the view holder's fields.
 * unbind clears those fields and the target, so a second unbind throws.
 */
package dating.astory.ui.profile.settings.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class AppSectionViewHolder_ViewBinding implements Unbinder {
  private AppSectionViewHolder target;

  @UiThread
  public AppSectionViewHolder_ViewBinding(AppSectionViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the layout lacks this id.
    target.contactView = Utils.findRequiredView(source, R.id.contact, "field 'contactView'");
    target.versionView = Utils.findRequiredView(source, R.id.version, "field 'versionView'");
    target.blockedView = Utils.findRequiredView(source, R.id.blocked, "field 'blockedView'");
    target.logoutView = Utils.findRequiredView(source, R.id.logout, "field 'logoutView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSectionViewHolder target = this.target;
    // target is set to null after the first unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder stop holding the views once they are released.
    target.contactView = null;
    target.versionView = null;
    target.blockedView = null;
    target.logoutView = null;
  }
}
