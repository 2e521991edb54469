/*
 * Connects ProfileActivity's fields to five views found by id, and unbind clears them again. Each
 * view is looked up as a plain View with no class check. A missing id stops the lookup with an
 * error that names the field.
 */
package dating.astory.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredView(source, R.id.appBar, "field 'mAppBar'");
    target.mNavigationButton = Utils.findRequiredView(source, R.id.navigation, "field 'mNavigationButton'");
    target.mGradientTopView = Utils.findRequiredView(source, R.id.gradientTop, "field 'mGradientTopView'");
    target.mGradientBottomView = Utils.findRequiredView(source, R.id.gradientBottom, "field 'mGradientBottomView'");
    target.mMenuView = Utils.findRequiredView(source, R.id.menu, "field 'mMenuView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Unbinding twice fails. target is nulled first, so this binding drops its hold on the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mNavigationButton = null;
    target.mGradientTopView = null;
    target.mGradientBottomView = null;
    target.mMenuView = null;
  }
}
