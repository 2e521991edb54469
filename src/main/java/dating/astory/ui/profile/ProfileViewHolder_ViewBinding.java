/*
 * Assigns each bound field of a ProfileViewHolder by looking up its id under a source view, and
 * clears them on unbind. The constructor looks up all seven views at once, and unbind can run only
 * once for each binding.
 */
package dating.astory.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class ProfileViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; set to null on unbind, which marks the binding as
   * cleared.
   */
  private ProfileViewHolder target;

  @UiThread
  public ProfileViewHolder_ViewBinding(ProfileViewHolder target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is not under source or if the view has the wrong
    // type; the quoted field name only shows up in that error message.
    target.appbarView = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbarView'", AppBarLayout.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.editView = Utils.findRequiredView(source, R.id.edit, "field 'editView'");
    target.settingsView = Utils.findRequiredView(source, R.id.settings, "field 'settingsView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.profileDeletedView = Utils.findRequiredView(source, R.id.profileDeleted, "field 'profileDeletedView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so they can be collected once
    // the screen is gone even if the holder lives on.
    target.appbarView = null;
    target.toolbarView = null;
    target.editView = null;
    target.settingsView = null;
    target.recyclerView = null;
    target.progressView = null;
    target.profileDeletedView = null;
  }
}
