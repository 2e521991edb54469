/*
 * Assigns TutorialMessageView's child view fields by ID from a source view and clears them on
 * unbind; ButterKnife.bind(this) in onFinishInflate uses this class with the view itself as the
 * source.
 */
package dating.astory.view.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class TutorialMessageView_ViewBinding implements Unbinder {
  private TutorialMessageView target;

  @UiThread
  public TutorialMessageView_ViewBinding(TutorialMessageView target) {
    this(target, target);
  }

  @UiThread
  public TutorialMessageView_ViewBinding(TutorialMessageView target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name in its message when the ID is missing from
    // the layout.
    target.mCornerView = Utils.findRequiredView(source, R.id.corner, "field 'mCornerView'");
    target.mContainerView = Utils.findRequiredView(source, R.id.msgContainer, "field 'mContainerView'");
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMessageView'", TextView.class);
    target.mCloseView = Utils.findRequiredView(source, R.id.close, "field 'mCloseView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialMessageView target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCornerView = null;
    target.mContainerView = null;
    target.mMessageView = null;
    target.mCloseView = null;
  }
}
