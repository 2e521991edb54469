/*
 * Looks up each widget of ProfileEditViewHolder by id in the source view and assigns it to the
 * matching field, then clears them all on unbind. The constructor fails if any id is missing or
 * has the wrong type, and unbind may run only once.
 */
package dating.astory.ui.profile.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class ProfileEditViewHolder_ViewBinding implements Unbinder {
  private ProfileEditViewHolder target;

  @UiThread
  public ProfileEditViewHolder_ViewBinding(ProfileEditViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted field name when the id is absent; the AsType variant
    // also checks the widget's class.
    target.doneButton = Utils.findRequiredView(source, R.id.done, "field 'doneButton'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.changeAvatarButton = Utils.findRequiredView(source, R.id.changeAvatar, "field 'changeAvatarButton'");
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageView'", TextView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.workView = Utils.findRequiredViewAsType(source, R.id.work, "field 'workView'", TextView.class);
    target.educationView = Utils.findRequiredViewAsType(source, R.id.education, "field 'educationView'", TextView.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views.
    target.doneButton = null;
    target.avatarView = null;
    target.changeAvatarButton = null;
    target.nameView = null;
    target.ageView = null;
    target.genderView = null;
    target.descriptionView = null;
    target.workView = null;
    target.educationView = null;
    target.progressView = null;
  }
}
