/*
 * Butter Knife binding for ComposeActivity. The constructor looks up six views by id under a root
 * view and stores them in the activity's fields, and unbind sets those fields back to null. A
 * missing id makes findRequiredView throw with the field's name in its message, so the layout must
 * contain every one of these views.
 */
package dating.astory.ui.camera.compose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.widget.MotionView;
import dating.astory.view.TextureVideoView;
import dating.astory.view.tutorial.TutorialsView;

public class ComposeActivity_ViewBinding implements Unbinder {
  private ComposeActivity target;

  @UiThread
  public ComposeActivity_ViewBinding(ComposeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComposeActivity_ViewBinding(ComposeActivity target, View source) {
    this.target = target;

    target.mMotionView = Utils.findRequiredViewAsType(source, R.id.motionView, "field 'mMotionView'", MotionView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", TextureVideoView.class);
    target.mTutorialView = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'mTutorialView'", TutorialsView.class);
    // No type is given here, so this field is bound as a plain View.
    target.mMultiContentContainer = Utils.findRequiredView(source, R.id.multiContentContainer, "field 'mMultiContentContainer'");
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.mMotionView = null;
    target.mPhotoView = null;
    target.mVideoView = null;
    target.mTutorialView = null;
    target.mMultiContentContainer = null;
    target.mProgressView = null;
  }
}
