/*
 * Binds the views of a PostControlsFragment layout to that fragment's fields, and later clears
 * them. The constructor finds each view by id in the given root view and casts it to the field's
 * type. unbind then nulls the same seven fields and drops the held fragment. The constructor must
 * therefore run first, and unbind may run only once.
 */
package dating.astory.ui.camera.compose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.camera.compose.view.PermanentSwitch;
import dating.astory.ui.camera.compose.view.VolumeToggleButton;
import dating.astory.view.IconButton;
import dating.astory.view.tutorial.TutorialsView;

public class PostControlsFragment_ViewBinding implements Unbinder {
  private PostControlsFragment target;

  @UiThread
  public PostControlsFragment_ViewBinding(PostControlsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails rather than returning null when an id is missing or its view
    // has another type. The quoted field name goes into that failure message.
    target.mPostButton = Utils.findRequiredViewAsType(source, R.id.post, "field 'mPostButton'", FloatingActionButton.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelButton'", IconButton.class);
    target.mDrawButton = Utils.findRequiredViewAsType(source, R.id.draw, "field 'mDrawButton'", IconButton.class);
    target.mInsertTextButton = Utils.findRequiredViewAsType(source, R.id.insertText, "field 'mInsertTextButton'", IconButton.class);
    target.mVolumeButton = Utils.findRequiredViewAsType(source, R.id.volume, "field 'mVolumeButton'", VolumeToggleButton.class);
    target.mPermanentSwitch = Utils.findRequiredViewAsType(source, R.id.permanentSwitch, "field 'mPermanentSwitch'", PermanentSwitch.class);
    target.mTutorialView = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'mTutorialView'", TutorialsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostControlsFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostButton = null;
    target.mCancelButton = null;
    target.mDrawButton = null;
    target.mInsertTextButton = null;
    target.mVolumeButton = null;
    target.mPermanentSwitch = null;
    target.mTutorialView = null;
  }
}
