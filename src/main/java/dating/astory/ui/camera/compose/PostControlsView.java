/*
 * Callbacks PostControlsPresenter uses to push state and tutorials onto the controls screen.
 */
package dating.astory.ui.camera.compose;

interface PostControlsView {

  void setIsPermanent(boolean isPermanent);

  void showVolume(boolean isVideo, boolean animate);

  void setReady(boolean isReady);

  void showPermanentTutorial();

  void showColorTutorial();
}
