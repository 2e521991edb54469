/*
 * Lists the screen operations the camera presenter drives: controls, video mode, flash, facing,
 * recording, mode, capture, permissions, closing, the library panel and preview; progress and
 * errors come from RequestView.
 */
package dating.astory.ui.camera;

import dating.astory.ui.camera.library.LibraryPresenter;
import dating.astory.ui.common.RequestView;

public interface CameraInterfaceView extends RequestView {
  void showControls();

  void hideControls();

  void setIsVideoMode(boolean videoMode);

  void setFlashMode(int mode);

  void setFacing(int facing);

  void setRecording(boolean state);

  void setMode(CameraMode mode);

  void takePhoto();

  void requestCameraPermission();

  void requestAudioPermission();

  void close();

  void setLibraryVisible(boolean visible, LibraryPresenter presenter);

  void preview(String filePath);
}
