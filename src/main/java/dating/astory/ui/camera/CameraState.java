/*
 * Keeps the camera screen's mode, flash, facing, opened and recording flags, and persists only the
 * mode in private shared preferences. Changing the mode saves it and rewrites flash, so on becomes
 * torch in VIDEO and turns back to on elsewhere. Flash, facing and the flags start from defaults
 * in each new instance.
 */
package dating.astory.ui.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

class CameraState {
  private static final String PREFS_CAMERA = "camera.pref";
  private static final String PREF_MODE = "mode";

  private boolean mIsCameraOpened;
  private boolean mIsRecording;
  /**
   * Default used when no mode has been saved yet.
   */
  private CameraMode mMode = CameraMode.VIDEO;
  private int mFlashMode;
  private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
  private Context mContext;

  public CameraState(Context context) {
    mContext = context;
    loadMode();
  }

  private void loadMode() {
    String savedModeName = getPrefs().getString(PREF_MODE, null);

    if (savedModeName != null) {
      // A stored name that matches no constant makes valueOf throw IllegalArgumentException. Going
      // through setMode writes the same value back and resolves flash, which is still 0 and so
      // stays 0.
      mMode = CameraMode.valueOf(savedModeName);
      setMode(mMode);
    }
  }

  private void saveMode() {
    getPrefs().edit().putString(PREF_MODE, mMode.name()).apply();
  }

  CameraMode getMode() {
    return mMode;
  }

  void setMode(CameraMode mode) {
    mMode = mode;
    saveMode();
    resolveFlashMode();
  }

  void setCameraOpened(boolean isCameraOpened) {
    mIsCameraOpened = isCameraOpened;
  }

  boolean isCameraOpened() {
    return mIsCameraOpened;
  }

  /**
   * Any value other than back, including one set through setFacing, switches to back.
   */
  void revert() {
    if (mFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
      mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    } else {
      mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }
  }

  int getFacing() {
    return mFacing;
  }

  public void setFacing(int facing) {
    mFacing = facing;
  }

  int getFlashMode() {
    return mFlashMode;
  }

  // Flash modes: 0 = off, 1 = on, 3 = torch (used for video)
  int toggleFlashMode() {
    // Any non-zero mode turns off. From off, the mode picks the value: VIDEO gives 3 and any other
    // mode gives 1.
    if (mFlashMode == 0) {
      if (mMode == CameraMode.VIDEO) {
        mFlashMode = 3;
      } else {
        mFlashMode = 1;
      }
    } else {
      mFlashMode = 0;
    }

    return mFlashMode;
  }

  /**
   * Switching to VIDEO with 1 gives 3, leaving VIDEO with 3 gives 1, and 0 is left untouched.
   */
  private void resolveFlashMode() {
    if (mMode == CameraMode.VIDEO) {
      if (mFlashMode == 1) {
        mFlashMode = 3;
      }
    } else {
      if (mFlashMode == 3) {
        mFlashMode = 1;
      }
    }
  }

  void setFlashMode(int flashMode) {
    mFlashMode = flashMode;
  }

  boolean isRecording() {
    return mIsRecording;
  }

  void setRecording(boolean recording) {
    mIsRecording = recording;
  }

  private SharedPreferences getPrefs() {
    return mContext.getSharedPreferences(PREFS_CAMERA, Context.MODE_PRIVATE);
  }
}
