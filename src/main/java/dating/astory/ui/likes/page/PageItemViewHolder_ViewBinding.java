/*
 * Connects PageItemViewHolder's ten view fields to the views inside one row, and clears them
 * again. The constructor looks up each id under the given source view and assigns the result to
 * the holder. unbind nulls the same fields and drops the target, so a binding can be cleared only
 * once.
 */
package dating.astory.ui.likes.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class PageItemViewHolder_ViewBinding implements Unbinder {
  private PageItemViewHolder target;

  @UiThread
  public PageItemViewHolder_ViewBinding(PageItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the quoted field name is
    // used in that error. The AsType variants also fail when the view is not of the given class.
    target.clickView = Utils.findRequiredView(source, R.id.click, "field 'clickView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.chatButton = Utils.findRequiredView(source, R.id.chat, "field 'chatButton'");
    target.conciergeButton = Utils.findRequiredView(source, R.id.concierge, "field 'conciergeButton'");
    target.lockedButton = Utils.findRequiredView(source, R.id.locked, "field 'lockedButton'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.giftButton = Utils.findRequiredView(source, R.id.gift, "field 'giftButton'");
    target.giftsView = Utils.findRequiredViewAsType(source, R.id.gifts, "field 'giftsView'", TextView.class);
    target.likesView = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likesView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageItemViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickView = null;
    target.avatarView = null;
    target.nameView = null;
    target.chatButton = null;
    target.conciergeButton = null;
    target.lockedButton = null;
    target.checkBox = null;
    target.giftButton = null;
    target.giftsView = null;
    target.likesView = null;
  }
}
