/*
 * Looks up the seven child views of a LikesBubbleView by id, stores them in its protected fields,
 * and clears them again on unbind. Each lookup throws an exception naming the field when its id is
 * absent, or, for the three count views, when the view found is not a TextView.
 */
package dating.astory.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class LikesBubbleView_ViewBinding implements Unbinder {
  private LikesBubbleView target;

  @UiThread
  public LikesBubbleView_ViewBinding(LikesBubbleView target) {
    // Uses the view itself as the root searched for the child ids.
    this(target, target);
  }

  @UiThread
  public LikesBubbleView_ViewBinding(LikesBubbleView target, View source) {
    this.target = target;

    target.mIndicatorView = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicatorView'");
    target.mBubbleView = Utils.findRequiredView(source, R.id.bubble, "field 'mBubbleView'");
    target.mGiftsSpaceView = Utils.findRequiredView(source, R.id.giftsSpace, "field 'mGiftsSpaceView'");
    target.mMatchesSpaceView = Utils.findRequiredView(source, R.id.matchesSpace, "field 'mMatchesSpaceView'");
    target.mGiftsCountView = Utils.findRequiredViewAsType(source, R.id.giftsCount, "field 'mGiftsCountView'", TextView.class);
    target.mMatchesCountView = Utils.findRequiredViewAsType(source, R.id.matchesCount, "field 'mMatchesCountView'", TextView.class);
    target.mLikesCountView = Utils.findRequiredViewAsType(source, R.id.likesCount, "field 'mLikesCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesBubbleView target = this.target;
    // A second unbind throws, because the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorView = null;
    target.mBubbleView = null;
    target.mGiftsSpaceView = null;
    target.mMatchesSpaceView = null;
    target.mGiftsCountView = null;
    target.mMatchesCountView = null;
    target.mLikesCountView = null;
  }
}
