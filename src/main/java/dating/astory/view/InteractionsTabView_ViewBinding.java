/*
 * Butter Knife binding that fills InteractionsTabView's title and indicator fields from its view
 * tree and clears them again on unbind. The constructor must run before unbind, and unbind may run
 * only once.
 */
package dating.astory.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class InteractionsTabView_ViewBinding implements Unbinder {
  private InteractionsTabView target;

  @UiThread
  public InteractionsTabView_ViewBinding(InteractionsTabView target) {
    // The view itself is the root that is searched for its children.
    this(target, target);
  }

  @UiThread
  public InteractionsTabView_ViewBinding(InteractionsTabView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionsTabView target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIndicatorView = null;
  }
}
