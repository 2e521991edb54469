/*
 * Links GiftActivity's annotated fields to views found by id, and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. The two-argument one takes any root
 * view, which must already contain the inflated layout.
 */
package dating.astory.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.CoinsButton;
import dating.astory.view.IconButton;

public class GiftActivity_ViewBinding implements Unbinder {
  private GiftActivity target;

  @UiThread
  public GiftActivity_ViewBinding(GiftActivity target) {
    // Works only after setContentView, because until then the decor view holds no layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftActivity_ViewBinding(GiftActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or, for typed lookups,
    // if the view has a different class.
    target.mGiftView = Utils.findRequiredViewAsType(source, R.id.giftFrame, "field 'mGiftView'", GiftView.class);
    target.mPlusButton = Utils.findRequiredViewAsType(source, R.id.plus, "field 'mPlusButton'", IconButton.class);
    target.mMinusButton = Utils.findRequiredViewAsType(source, R.id.minus, "field 'mMinusButton'", IconButton.class);
    target.mCoinsButton = Utils.findRequiredViewAsType(source, R.id.coinsButton, "field 'mCoinsButton'", CoinsButton.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseButton'", IconButton.class);
    target.mSmallGiftView = Utils.findRequiredView(source, R.id.smallGift, "field 'mSmallGiftView'");
    target.mSmallGiftTextView = Utils.findRequiredViewAsType(source, R.id.smallGiftText, "field 'mSmallGiftTextView'", TextView.class);
    target.mBigGiftView = Utils.findRequiredViewAsType(source, R.id.bigGift, "field 'mBigGiftView'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mGiftView = null;
    target.mPlusButton = null;
    target.mMinusButton = null;
    target.mCoinsButton = null;
    target.mCloseButton = null;
    target.mSmallGiftView = null;
    target.mSmallGiftTextView = null;
    target.mBigGiftView = null;
    target.mProgressView = null;
  }
}
