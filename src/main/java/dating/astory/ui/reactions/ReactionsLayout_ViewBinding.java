/*
 * Fills the five annotated child fields of a ReactionsLayout by looking up each id in a source
 * view and casting it to the field's type, and clears them again on unbind.
 * Utils.findRequiredViewAsType fails with an error naming the field when a view is missing or of
 * the wrong type.
 */
package dating.astory.ui.reactions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.home.feed.likes.GiftButton;
import dating.astory.ui.home.feed.likes.LikesFrame;
import dating.astory.ui.home.feed.likes.LovemeterView;
import dating.astory.view.FeedLikeButton;
import dating.astory.view.IconButton;

public class ReactionsLayout_ViewBinding implements Unbinder {
  private ReactionsLayout target;

  @UiThread
  public ReactionsLayout_ViewBinding(ReactionsLayout target) {
    // The layout itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public ReactionsLayout_ViewBinding(ReactionsLayout target, View source) {
    this.target = target;

    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLikeButton'", FeedLikeButton.class);
    target.mChatButton = Utils.findRequiredViewAsType(source, R.id.chat, "field 'mChatButton'", IconButton.class);
    target.mGiftButton = Utils.findRequiredViewAsType(source, R.id.gift, "field 'mGiftButton'", GiftButton.class);
    target.mLovemeterView = Utils.findRequiredViewAsType(source, R.id.lovemeter, "field 'mLovemeterView'", LovemeterView.class);
    target.mLikeFlow = Utils.findRequiredViewAsType(source, R.id.likeFlow, "field 'mLikeFlow'", LikesFrame.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactionsLayout target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeButton = null;
    target.mChatButton = null;
    target.mGiftButton = null;
    target.mLovemeterView = null;
    target.mLikeFlow = null;
  }
}
