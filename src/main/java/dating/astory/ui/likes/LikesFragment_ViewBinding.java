/*
 * Finds the likes screen's badges view, design-library TabLayout and ViewPager in the given root
 * view and assigns them to the fragment. unbind nulls all three fields.
 */
package dating.astory.ui.likes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class LikesFragment_ViewBinding implements Unbinder {
  private LikesFragment target;

  @UiThread
  public LikesFragment_ViewBinding(LikesFragment target, View source) {
    this.target = target;

    // The lookups run in field order; the first missing id throws and leaves the later fields
    // unset.
    target.mBadgesView = Utils.findRequiredViewAsType(source, R.id.badges, "field 'mBadgesView'", BadgesView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.pages, "field 'mPagerView'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesFragment target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBadgesView = null;
    target.mTabLayout = null;
    target.mPagerView = null;
  }
}
