/*
 * Connects StoriesInterfaceView's four widget fields to views found under a source view, through
 * ButterKnife. The constructor looks up each id and throws if a view is missing or has the wrong
 * type. unbind nulls the same fields and can run only once.
 */
package dating.astory.ui.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class StoriesInterfaceView_ViewBinding implements Unbinder {
  private StoriesInterfaceView target;

  @UiThread
  public StoriesInterfaceView_ViewBinding(StoriesInterfaceView target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUsernameView'", TextView.class);
    target.mCloseView = Utils.findRequiredView(source, R.id.close, "field 'mCloseView'");
    target.mMenuView = Utils.findRequiredView(source, R.id.menu, "field 'mMenuView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesInterfaceView target = this.target;
    // A second unbind call throws because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mCloseView = null;
    target.mMenuView = null;
  }
}
