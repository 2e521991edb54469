/*
 * Butter Knife binding that fills a SimpleActionsItemViewHolder's four view fields from the given
 * source view and nulls them on unbind.
 */
package dating.astory.view.actions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class SimpleActionsItemViewHolder_ViewBinding implements Unbinder {
  private SimpleActionsItemViewHolder target;

  @UiThread
  public SimpleActionsItemViewHolder_ViewBinding(SimpleActionsItemViewHolder target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, so the item layout must contain all four views;
    // clickView is kept as a plain View.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.clickView = Utils.findRequiredView(source, R.id.click, "field 'clickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleActionsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.descriptionView = null;
    target.clickView = null;
  }
}
