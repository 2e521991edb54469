/*
 * Butter Knife binding for FeedItemViewHolder. The constructor finds each bound id in the source
 * view and casts it to the field's type, throwing if the view is missing or has the wrong type.
 * unbind() nulls all six fields.
 */
package dating.astory.ui.home.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.view.IconButton;

public class FeedItemViewHolder_ViewBinding implements Unbinder {
  private FeedItemViewHolder target;

  @UiThread
  public FeedItemViewHolder_ViewBinding(FeedItemViewHolder target, View source) {
    this.target = target;

    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", FeedPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chatButton'", IconButton.class);
    target.giftButton = Utils.findRequiredViewAsType(source, R.id.gift, "field 'giftButton'", IconButton.class);
    target.mReactionsLayout = Utils.findRequiredViewAsType(source, R.id.reactions, "field 'mReactionsLayout'", ReactionsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedItemViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind() throws
    // IllegalStateException instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerIndicator = null;
    target.viewPager = null;
    target.nameView = null;
    target.chatButton = null;
    target.giftButton = null;
    target.mReactionsLayout = null;
  }
}
