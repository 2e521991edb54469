/*
 * Adds the gift frame to the bindings of the sent message holder. The parent constructor binds the
 * status text first, and unbind clears the gift field before the parent clears the rest.
 */
package dating.astory.ui.chat;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.gift.GiftView;

public class OutcomingGiftViewHolder_ViewBinding extends OutcomingMessageViewHolder_ViewBinding {
  private OutcomingGiftViewHolder target;

  @UiThread
  public OutcomingGiftViewHolder_ViewBinding(OutcomingGiftViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mGiftView = Utils.findRequiredViewAsType(source, R.id.giftFrame, "field 'mGiftView'", GiftView.class);
  }

  @Override
  public void unbind() {
    OutcomingGiftViewHolder target = this.target;
    // A repeated unbind throws here, before the parent's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftView = null;

    super.unbind();
  }
}
