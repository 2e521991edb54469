/*
 * Fills SelectQuestionFragment's four view fields with views found by id under a given root, and
 * clears them again on unbind. Each lookup fails if the id is missing or the view has the wrong
 * type, naming the quoted field in the message.
 */
package dating.astory.ui.camera.compose.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.CustomButton;
import dating.astory.view.IconButton;
import dating.astory.view.ViewPagerIndicator;

public class SelectQuestionFragment_ViewBinding implements Unbinder {
  private SelectQuestionFragment target;

  @UiThread
  public SelectQuestionFragment_ViewBinding(SelectQuestionFragment target, View source) {
    this.target = target;

    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'mPagerIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseButton'", IconButton.class);
    target.mSkipButton = Utils.findRequiredViewAsType(source, R.id.skip, "field 'mSkipButton'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQuestionFragment target = this.target;
    // Unbind works once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used even if a later step fails.
    this.target = null;

    target.mPagerIndicator = null;
    target.mViewPager = null;
    target.mCloseButton = null;
    target.mSkipButton = null;
  }
}
