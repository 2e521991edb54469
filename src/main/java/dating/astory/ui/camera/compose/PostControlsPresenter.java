/*
 * Drives the post-composition controls. It reads and writes the PostViewModel held by the
 * coordinator, pushes initial state and first-run tutorials into the attached PostControlsView,
 * and turns button events into model changes or coordinator calls. The coordinator must already
 * hold its view model when this presenter is built. setView must run before anything that relies
 * on the view.
 */
package dating.astory.ui.camera.compose;

import android.text.TextUtils;

import dating.astory.app.App;
import dating.astory.manager.ComposeManager;
import dating.astory.model.post.MediaUri;
import dating.astory.storage.Storage;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayerFactory;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayerFactory;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class PostControlsPresenter {
  @Inject
  ComposeManager                mComposeManager;
  @Inject
  Storage                       mStorage;
  @Inject
  AnalyticsManager              mAnalyticsManager;
  private PostPresenterCoordinator mCoordinator;
  private PostViewModel            mModel;
  private PostControlsView         mView;
  private CompositeDisposable      mDisposables = new CompositeDisposable();
  private TextLayerFactory         mTextLayerFactory;
  private DrawLayerFactory         mDrawLayerFactory;

  PostControlsPresenter(
      PostPresenterCoordinator coordinator,
      TextLayerFactory textLayerFactory,
      DrawLayerFactory drawLayerFactory
  ) {
    // Fills the injected managers and storage here, before any other method can use them.
    App.get().getUiComponent().inject(this);
    mCoordinator = coordinator;
    mModel = coordinator.getViewModel();
    // Registers with the coordinator so it can hand this presenter to the other presenters.
    coordinator.setControlsPresenter(this);
    mTextLayerFactory = textLayerFactory;
    mDrawLayerFactory = drawLayerFactory;
  }

  void setView(PostControlsView view) {
    mView = view;
    mView.setIsPermanent(mModel.isPermanent());
    mView.showVolume(mModel.getMediaType().equals(MediaUri.Type.VIDEO), true);

    // The storage flag is set right after the tutorial shows, so it is not shown again while that
    // flag holds.
    if (mStorage.isFirstPermanent()) {
      mAnalyticsManager.sendEvent("add_content_onb_scr7_view");
      mView.showPermanentTutorial();
      mStorage.setFirstPermanent();
    }

    // The colour tutorial needs at least one text layer with non-empty text. An empty layer list,
    // or only blank text layers, skips it.
    boolean hasText = false;
    for (Layer layer : mModel.getLayerList()) {
      if (layer instanceof TextLayer && !TextUtils.isEmpty(((TextLayer) layer).getText())) {
        hasText = true;
        break;
      }
    }

    if (hasText && mStorage.isFirstColor()) {
      mAnalyticsManager.sendEvent("add_content_onb_scr6_view");
      mView.showColorTutorial();
      mStorage.setFirstColor();
    }


    // Clearing first keeps a repeated setView from leaving an older subscription still updating a
    // previous view.
    mDisposables.clear();
    mDisposables.add(mModel.getReadyObservable().subscribe(mView::setReady));
  }

  void destroy() {
    mDisposables.clear();
  }

  void onCancelButtonClick() {
    mCoordinator.close();
  }

  void onPostButtonClick() {
    mAnalyticsManager.sendEvent("add_content_publish");
    ComposeContent composeContent = mModel.createComposeContent();
    mComposeManager.post(composeContent);
    // From MAIN state the coordinator then closes the compose screen. From DRAW or TEXT it only
    // falls back to MAIN.
    mCoordinator.onUploading();
  }

  void onVolumeToggle(boolean isOn) {
    mModel.setVolume(isOn);
  }

  void onInsertDrawingClick() {
    mModel.setControlsState(PostControlsState.DRAW);
  }

  void onInsertTextClick() {
    // A fresh text layer becomes the one being edited before the state switches to TEXT.
    mModel.setEditingTextLayout(mTextLayerFactory.createTextLayer());
    mModel.setControlsState(PostControlsState.TEXT);
  }

  void onPermanentCheckedChanged(boolean isChecked) {
    mModel.setIsPermanent(isChecked);
  }
}
