/*
 * Wires fourteen views of CameraActivity's layout into its fields and later clears them, through
 * ButterKnife's Unbinder. A constructor looks up each view by id under a source view and assigns
 * it straight into the activity's fields. unbind() nulls the same fields. Every lookup is
 * required, so the activity's layout must already be inflated when a binding is built, and
 * unbind() may run only once per binding.
 */
package dating.astory.ui.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvotra.camerakit.CameraView;

import dating.astory.R;
import dating.astory.ui.camera.library.LibraryBoxView;
import dating.astory.ui.camera.view.ScrollableTabLayout;
import dating.astory.view.IconButton;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as cleared.
   */
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted field text names the field in that error message.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    target.mControlsView = Utils.findRequiredViewAsType(source, R.id.controls, "field 'mControlsView'", ViewGroup.class);
    target.mShutterButton = Utils.findRequiredViewAsType(source, R.id.shutter, "field 'mShutterButton'", ShutterButton.class);
    target.mFlashButton = Utils.findRequiredViewAsType(source, R.id.flash, "field 'mFlashButton'", FlashButton.class);
    target.mRevertButton = Utils.findRequiredViewAsType(source, R.id.revert, "field 'mRevertButton'", CameraRevertButton.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseButton'", IconButton.class);
    target.mRecordingTimeView = Utils.findRequiredViewAsType(source, R.id.recordingTime, "field 'mRecordingTimeView'", RecordingTimeView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", ScrollableTabLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressBar.class);
    // This one and the last three are kept as plain View, so only their presence is checked, not
    // their type.
    target.mScrollDelegate = Utils.findRequiredView(source, R.id.scrollDelegate, "field 'mScrollDelegate'");
    target.mLibraryBox = Utils.findRequiredViewAsType(source, R.id.libraryBox, "field 'mLibraryBox'", LibraryBoxView.class);
    target.mPermissionsView = Utils.findRequiredView(source, R.id.permissions, "field 'mPermissionsView'");
    target.mAudioAccessButton = Utils.findRequiredView(source, R.id.accessAudio, "field 'mAudioAccessButton'");
    target.mCameraAccessButton = Utils.findRequiredView(source, R.id.accessCamera, "field 'mCameraAccessButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before clearing the fields, so this object
    // no longer keeps the activity reachable.
    this.target = null;

    target.mCameraView = null;
    target.mControlsView = null;
    target.mShutterButton = null;
    target.mFlashButton = null;
    target.mRevertButton = null;
    target.mCloseButton = null;
    target.mRecordingTimeView = null;
    target.mTabLayout = null;
    target.mProgressView = null;
    target.mScrollDelegate = null;
    target.mLibraryBox = null;
    target.mPermissionsView = null;
    target.mAudioAccessButton = null;
    target.mCameraAccessButton = null;
  }
}
