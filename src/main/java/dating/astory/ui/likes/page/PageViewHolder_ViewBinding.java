/*
 * Binds the seven view fields of a PageViewHolder by ID from a source view with ButterKnife, and
 * clears them again on unbind. The constructor is marked to run on the UI thread, and each binding
 * can be unbound only once.
 */
package dating.astory.ui.likes.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class PageViewHolder_ViewBinding implements Unbinder {
  private PageViewHolder target;

  @UiThread
  public PageViewHolder_ViewBinding(PageViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field description if the layout lacks the ID. The
    // AsType variants also cast to the given class, so if the layout swaps a TextView for some
    // other widget, the failure shows up here.
    target.conciergeButton = Utils.findRequiredView(source, R.id.concierge, "field 'conciergeButton'");
    target.conciergeStartingView = Utils.findRequiredView(source, R.id.conciergeStarting, "field 'conciergeStartingView'");
    target.scenarioTitle = Utils.findRequiredViewAsType(source, R.id.scenarioTitle, "field 'scenarioTitle'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.mGetMoreAttentionLayout = Utils.findRequiredViewAsType(source, R.id.getMoreAttentionLayout, "field 'mGetMoreAttentionLayout'", FrameLayout.class);
    target.mGetMoreAttentionButton = Utils.findRequiredViewAsType(source, R.id.getMoreAttention, "field 'mGetMoreAttentionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws. Nulling the fields drops the
    // holder's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conciergeButton = null;
    target.conciergeStartingView = null;
    target.scenarioTitle = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.mGetMoreAttentionLayout = null;
    target.mGetMoreAttentionButton = null;
  }
}
