/*
 * ButterKnife binding for HomeViewHolder: the constructor finds each required view in the source
 * view and stores it in the holder's fields, and unbind drops those references. Each binding
 * object can be unbound only once.
 */
package dating.astory.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class HomeViewHolder_ViewBinding implements Unbinder {
  private HomeViewHolder target;

  @UiThread
  public HomeViewHolder_ViewBinding(HomeViewHolder target, View source) {
    this.target = target;

    // The "AsType" lookup also checks the view's class, and the quoted field name appears in the
    // error raised when the id is missing.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", SwipeRefreshLayout.class);
    target.feedView = Utils.findRequiredViewAsType(source, R.id.feed, "field 'feedView'", RecyclerView.class);
    target.feedEmptyView = Utils.findRequiredView(source, R.id.feedEmpty, "field 'feedEmptyView'");
    target.feedPreferencesView = Utils.findRequiredView(source, R.id.preferences, "field 'feedPreferencesView'");
    target.feedLoading = Utils.findRequiredView(source, R.id.feedLoading, "field 'feedLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeViewHolder target = this.target;
    // A second unbind throws an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so any later call fails on the check
    // above.
    this.target = null;

    target.refreshView = null;
    target.feedView = null;
    target.feedEmptyView = null;
    target.feedPreferencesView = null;
    target.feedLoading = null;
  }
}
