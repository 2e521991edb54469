/*
 * Adds the gift frame to the bindings of the incoming message holder. The parent constructor binds
 * the avatar first, and unbind clears the gift field before handing over to the parent to clear
 * the rest.
 */
package dating.astory.ui.chat;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.gift.GiftView;

public class IncomingGiftViewHolder_ViewBinding extends IncomingMessageViewHolder_ViewBinding {
  private IncomingGiftViewHolder target;

  @UiThread
  public IncomingGiftViewHolder_ViewBinding(IncomingGiftViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mGiftView = Utils.findRequiredViewAsType(source, R.id.giftFrame, "field 'mGiftView'", GiftView.class);
  }

  @Override
  public void unbind() {
    IncomingGiftViewHolder target = this.target;
    // A repeated unbind throws here, before the parent's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftView = null;

    super.unbind();
  }
}
