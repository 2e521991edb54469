/*
 * Holds the camera screen's logic between the view, the persisted CameraState and the camera
 * library's callbacks. The view forwards clicks here, and the presenter updates CameraState and
 * pushes the result back through CameraInterfaceView. updateViewState re-syncs mode, flash,
 * facing, controls and the library panel after each mode change and after each camera open or
 * close. The listener from getCameraCallback must be registered with the camera so that state
 * changes and captured media reach the presenter. Photos are saved asynchronously, and photos and
 * videos both end in preview; destroy() cancels pending saves.
 */
package dating.astory.ui.camera;

import android.content.Context;

import dating.astory.manager.QuestionManager;
import dating.astory.model.error.Error;
import dating.astory.ui.camera.library.LibraryPresenter;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraPresenter {
  private static final LogManager log = new LogManager("CameraPresenter");
  private static final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.GERMAN);

  private CameraState mState;

  private PhotoSaver mPhotoSaver;
  private CameraInterfaceView mView;
  private LibraryPresenter mLibraryPresenter;
  private QuestionManager mQuestionManager;
  private AnalyticsManager mAnalyticsManager;

  private CameraListener mCameraListener = new CameraListener();
  private CompositeDisposable mDisposables = new CompositeDisposable();

  /**
   * CameraState loads the saved mode in its constructor, so the first updateViewState already
   * shows the last used mode; the camera is not yet reported opened, so controls start hidden.
   */
  CameraPresenter(Context context, CameraInterfaceView view, QuestionManager questionManager, AnalyticsManager analyticsManager) {
    mView = view;
    mState = new CameraState(context);
    mPhotoSaver = new PhotoSaver(context);
    mLibraryPresenter = new LibraryPresenter(this);
    mQuestionManager = questionManager;
    mAnalyticsManager = analyticsManager;

    receiveQuestions();
    mView.setRecording(false);
    updateViewState();
  }

  CameraListener getCameraCallback() {
    return mCameraListener;
  }

  /**
   * Only PHOTO takes a picture; every other mode flips the recording flag and pushes the new value
   * to the view.
   */
  void clickOnShutter() {
    if (mState.getMode() == CameraMode.PHOTO) {
      mView.takePhoto();
    } else {
      mState.setRecording(!mState.isRecording());
      mView.setRecording(mState.isRecording());
    }
  }

  void clickOnFlash() {
    mView.setFlashMode(mState.toggleFlashMode());
  }

  void clickOnClose() {
    mView.close();
  }

  /**
   * Facing cannot change mid-recording, so clicks while recording are ignored.
   */
  void clickOnRevert() {
    if (!mState.isRecording()) {
      mState.revert();
      mView.setFacing(mState.getFacing());
    }
  }

  void clickOnCameraAccess() {
    mView.requestCameraPermission();
  }

  void clickOnAudioAccess() {
    mView.requestAudioPermission();
  }

  /**
   * Reuses the shutter toggle, so while recording in a non-PHOTO mode this flips recording to
   * false and tells the view.
   */
  void onMaxDurationReached() {
    clickOnShutter();
  }

  void setMode(CameraMode mode) {
    mState.setMode(mode);
    updateViewState();
  }

  CameraMode getMode() {
    return mState.getMode();
  }

  void destroy() {
    mDisposables.clear();
  }

  private void receiveQuestions() {
    mQuestionManager.receiveNew();
  }

  private void updateViewState() {
    mView.setIsVideoMode(mState.getMode() == CameraMode.VIDEO);
    mView.setFlashMode(mState.getFlashMode());
    mView.setFacing(mState.getFacing());

    // Camera modes show controls only once the camera reports opened. The else branch is reached
    // only for LIBRARY, FACEBOOK or INSTAGRAM, so toLibrarySource cannot throw there.
    if (mState.getMode() == CameraMode.PHOTO || mState.getMode() == CameraMode.VIDEO) {
      if (mState.isCameraOpened()) {
        mView.showControls();
      } else {
        mView.hideControls();
      }

      mView.setLibraryVisible(false, mLibraryPresenter);
    } else {
      mLibraryPresenter.setSource(mState.getMode().toLibrarySource());
      mView.hideControls();
      mView.setLibraryVisible(true, mLibraryPresenter);
    }
  }

  private void preview(File file) {
    preview(file.getAbsolutePath());
  }

  public void preview(String filePath) {
    log.d("preview: %s", filePath);
    mView.preview(filePath);
  }

  private void savePhoto(byte[] jpeg, int orientation) {
    // The save runs off the main thread and its result arrives on the main thread. Progress shows
    // on subscribe and hides on both success and error. The disposable is tracked so destroy() can
    // cancel the save.
    mDisposables.add(
      mPhotoSaver.save(jpeg, createPhotoFileName(), orientation)
        .doOnSubscribe(disposable -> mView.showProgress())
        .doOnTerminate(() -> mView.hideProgress())
        .subscribe(
          file -> preview(file),
          error -> mView.showError(new Error("Client_INNER_ERROR", error.getMessage()))
        )
    );
  }

  /**
   * Names have one-second resolution, so two shots in the same second share a name and PhotoSaver
   * replaces the earlier file.
   */
  private String createPhotoFileName() {
    return "photo-" + mDateFormat.format(new Date()) + ".jpg";
  }

  /**
   * The private constructor keeps the single instance in mCameraListener; each callback updates
   * shared state, then re-syncs the view or hands the media on.
   */
  class CameraListener extends com.renvotra.camerakit.CameraListener {
    private CameraListener() {}

    @Override
    public void onCameraOpened() {
      mState.setCameraOpened(true);
      updateViewState();
    }

    @Override
    public void onCameraClosed() {
      mState.setCameraOpened(false);
      updateViewState();
    }

    @Override
    public void onPictureTaken(byte[] jpeg, int orientation) {
      log.d("onPictureTaken");
      mAnalyticsManager.sendEvent("add_photo");
      savePhoto(jpeg, orientation);
    }

    @Override
    public void onVideoTaken(File video) {
      log.d("onVideoTaken: %s", video);
      mAnalyticsManager.sendEvent("add_video");
      preview(video);
    }
  }
}
