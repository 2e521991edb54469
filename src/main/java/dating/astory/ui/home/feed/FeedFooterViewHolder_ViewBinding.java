/*
 * ButterKnife binding for FeedFooterViewHolder: the constructor finds the required preferences
 * view, and unbind clears it. Each binding object can be unbound only once.
 */
package dating.astory.ui.home.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class FeedFooterViewHolder_ViewBinding implements Unbinder {
  private FeedFooterViewHolder target;

  @UiThread
  public FeedFooterViewHolder_ViewBinding(FeedFooterViewHolder target, View source) {
    this.target = target;

    // Throws, with the quoted field name in the message, if the source view has no view with this
    // id.
    target.preferencesView = Utils.findRequiredView(source, R.id.preferences, "field 'preferencesView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFooterViewHolder target = this.target;
    // A repeated unbind throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preferencesView = null;
  }
}
