/*
 * Looks up the four child views of a GiftView by id, assigns them to its fields, and clears them
 * again on unbind. The required-view lookups throw if an id is missing or has the wrong type, and
 * unbind can run only once.
 */
package dating.astory.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class GiftView_ViewBinding implements Unbinder {
  private GiftView target;

  @UiThread
  public GiftView_ViewBinding(GiftView target) {
    // The view itself is the root searched for its children.
    this(target, target);
  }

  @UiThread
  public GiftView_ViewBinding(GiftView target, View source) {
    this.target = target;

    target.mGiftImage = Utils.findRequiredViewAsType(source, R.id.giftImage, "field 'mGiftImage'", ImageView.class);
    target.mSmallGiftView = Utils.findRequiredView(source, R.id.smallGift, "field 'mSmallGiftView'");
    target.mSmallGiftTextView = Utils.findRequiredViewAsType(source, R.id.smallGiftText, "field 'mSmallGiftTextView'", TextView.class);
    target.mBigGiftView = Utils.findRequiredViewAsType(source, R.id.bigGift, "field 'mBigGiftView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftView target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftImage = null;
    target.mSmallGiftView = null;
    target.mSmallGiftTextView = null;
    target.mBigGiftView = null;
  }
}
