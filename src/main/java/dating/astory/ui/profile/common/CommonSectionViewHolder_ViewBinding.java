/*
 * Connects a CommonSectionViewHolder's fields to views in the item view it is given, then clears
 * them in unbind. There is only a constructor that takes the root explicitly. Every id is
 * required: a missing view stops the lookup with an error naming the field. Container and
 * tap-target views are fetched as plain Views. Views whose text, image or button behaviour the
 * holder uses are fetched with a class check against TextView, ImageView or Button, and a mismatch
 * also ends in an error.
 */
package dating.astory.ui.profile.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class CommonSectionViewHolder_ViewBinding implements Unbinder {
  private CommonSectionViewHolder target;

  @UiThread
  public CommonSectionViewHolder_ViewBinding(CommonSectionViewHolder target, View source) {
    // Kept only so that unbind can find the holder and clear it.
    this.target = target;

    // The lookups are fetched as plain Views, so the layout may use any view class for these ids.
    target.mineSectionView = Utils.findRequiredView(source, R.id.mineSection, "field 'mineSectionView'");
    target.addCoinsView = Utils.findRequiredView(source, R.id.addCoins, "field 'addCoinsView'");
    // The class check means that changing this id's view in the layout to something other than a
    // TextView breaks binding, not just display.
    target.premiumStatusView = Utils.findRequiredViewAsType(source, R.id.premiumStatus, "field 'premiumStatusView'", TextView.class);
    target.coinsCountView = Utils.findRequiredViewAsType(source, R.id.coinsCount, "field 'coinsCountView'", TextView.class);
    target.getMoreView = Utils.findRequiredView(source, R.id.getMore, "field 'getMoreView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.workView = Utils.findRequiredViewAsType(source, R.id.work, "field 'workView'", TextView.class);
    // addWorkButton and addEducationButton are checked as Button. workView and educationView
    // beside them are only TextViews.
    target.addWorkButton = Utils.findRequiredViewAsType(source, R.id.addWork, "field 'addWorkButton'", Button.class);
    target.educationView = Utils.findRequiredViewAsType(source, R.id.education, "field 'educationView'", TextView.class);
    target.addEducationButton = Utils.findRequiredViewAsType(source, R.id.addEducation, "field 'addEducationButton'", Button.class);
    target.locationView = Utils.findRequiredView(source, R.id.location, "field 'locationView'");
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceView'", TextView.class);
    target.likesView = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likesView'", TextView.class);
    target.giftsView = Utils.findRequiredViewAsType(source, R.id.gifts, "field 'giftsView'", TextView.class);
    target.permissionsView = Utils.findRequiredView(source, R.id.permissions, "field 'permissionsView'");
    target.notificationsView = Utils.findRequiredView(source, R.id.notifications, "field 'notificationsView'");
    target.notificationsAllowButton = Utils.findRequiredView(source, R.id.notificationsAllow, "field 'notificationsAllowButton'");
    target.locationAllowButton = Utils.findRequiredView(source, R.id.locationAllow, "field 'locationAllowButton'");
    target.activateView = Utils.findRequiredView(source, R.id.activate, "field 'activateView'");
    target.spaceView = Utils.findRequiredView(source, R.id.space, "field 'spaceView'");
    // The last lookup. If any earlier id is missing, the constructor stops there and the remaining
    // fields stay unset.
    target.unlikeButton = Utils.findRequiredViewAsType(source, R.id.unlike, "field 'unlikeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSectionViewHolder target = this.target;
    // A second unbind fails instead of silently doing nothing. target is nulled before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no references to its
    // item's views after unbinding.
    target.mineSectionView = null;
    target.addCoinsView = null;
    target.premiumStatusView = null;
    target.coinsCountView = null;
    target.getMoreView = null;
    target.avatarView = null;
    target.nameView = null;
    target.workView = null;
    target.addWorkButton = null;
    target.educationView = null;
    target.addEducationButton = null;
    target.locationView = null;
    target.distanceView = null;
    target.likesView = null;
    target.giftsView = null;
    target.permissionsView = null;
    target.notificationsView = null;
    target.notificationsAllowButton = null;
    target.locationAllowButton = null;
    target.activateView = null;
    target.spaceView = null;
    target.unlikeButton = null;
  }
}
