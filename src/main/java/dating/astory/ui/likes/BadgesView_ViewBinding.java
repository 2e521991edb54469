/*
 * Fills BadgesView's four child-view fields by looking up ids inside a source view, and sets them
 * back to null on unbind. An instance keeps its target until unbind and cannot be unbound twice.
 */
package dating.astory.ui.likes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.CustomTextView;
import dating.astory.view.LikesBadgeView;

public class BadgesView_ViewBinding implements Unbinder {
  private BadgesView target;

  @UiThread
  public BadgesView_ViewBinding(BadgesView target) {
    // The single-argument form searches the target's own subtree, which matches BadgesView binding
    // to itself.
    this(target, target);
  }

  @UiThread
  public BadgesView_ViewBinding(BadgesView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.mFakeLikesCountView = Utils.findRequiredViewAsType(source, R.id.fakeLikesCount, "field 'mFakeLikesCountView'", CustomTextView.class);
    target.mLikesBadgeView = Utils.findRequiredViewAsType(source, R.id.likesBadge, "field 'mLikesBadgeView'", LikesBadgeView.class);
    target.mFakeMatchesCountView = Utils.findRequiredViewAsType(source, R.id.fakeMatchesCount, "field 'mFakeMatchesCountView'", CustomTextView.class);
    target.mMatchesBadgeView = Utils.findRequiredViewAsType(source, R.id.matchesBadge, "field 'mMatchesBadgeView'", LikesBadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the view even though the
    // fields are cleared afterwards.
    this.target = null;

    target.mFakeLikesCountView = null;
    target.mLikesBadgeView = null;
    target.mFakeMatchesCountView = null;
    target.mMatchesBadgeView = null;
  }
}
