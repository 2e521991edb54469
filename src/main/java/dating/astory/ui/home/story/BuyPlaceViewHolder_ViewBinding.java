/*
 * Binds and unbinds the price view of a BuyPlaceViewHolder. The constructor finds R.id.price in
 * the source view as a TextView and stores it in the holder. unbind nulls both that field and the
 * target, so a second unbind throws IllegalStateException.
 */
package dating.astory.ui.home.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class BuyPlaceViewHolder_ViewBinding implements Unbinder {
  private BuyPlaceViewHolder target;

  @UiThread
  public BuyPlaceViewHolder_ViewBinding(BuyPlaceViewHolder target, View source) {
    this.target = target;

    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPlaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceView = null;
  }
}
