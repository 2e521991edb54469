/*
 * Looks up each of the seven bound views of a StoriesCommentView by id inside a source view,
 * writes them into its fields, and clears those fields again on unbind. The required-view lookups
 * throw when an id is missing, and the typed lookups also throw when the view has another class;
 * the field name string is used in the message. A binding can be unbound once only.
 */
package dating.astory.ui.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.view.CoinsButton;
import dating.astory.view.CustomEditText;
import dating.astory.view.IconButton;

public class StoriesCommentView_ViewBinding implements Unbinder {
  private StoriesCommentView target;

  @UiThread
  public StoriesCommentView_ViewBinding(StoriesCommentView target, View source) {
    this.target = target;

    target.mCommentLayout = Utils.findRequiredView(source, R.id.commentLayout, "field 'mCommentLayout'");
    target.mChatButton = Utils.findRequiredView(source, R.id.chat, "field 'mChatButton'");
    target.mReactionsLayout = Utils.findRequiredViewAsType(source, R.id.reactions, "field 'mReactionsLayout'", ReactionsLayout.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'mCommentText'", CustomEditText.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send, "field 'mSendButton'", IconButton.class);
    target.mUnlockButton = Utils.findRequiredViewAsType(source, R.id.unlockButton, "field 'mUnlockButton'", CoinsButton.class);
    target.mCommentOverlay = Utils.findRequiredView(source, R.id.commentOverlay, "field 'mCommentOverlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesCommentView target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any later call to a StoriesCommentView setter or listener that
    // uses them throws a NullPointerException.
    target.mCommentLayout = null;
    target.mChatButton = null;
    target.mReactionsLayout = null;
    target.mCommentText = null;
    target.mSendButton = null;
    target.mUnlockButton = null;
    target.mCommentOverlay = null;
  }
}
