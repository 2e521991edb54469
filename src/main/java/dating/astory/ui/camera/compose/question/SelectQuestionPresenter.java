/*
 * Drives the message selection screen: loads messages from QuestionManager into the view and turns
 * user actions into changes on the shared post view model or a close on the coordinator. Its
 * managers are injected through the app's UI component during construction, and subscriptions are
 * collected so destroy can cancel them.
 */
package dating.astory.ui.camera.compose.question;

import dating.astory.app.App;
import dating.astory.manager.QuestionManager;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.ui.camera.compose.PostControlsState;
import dating.astory.ui.camera.compose.PostPresenterCoordinator;
import dating.astory.ui.camera.compose.PostViewModel;
import dating.astory.ui.camera.compose.overlays.layer.TextLayer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayerFactory;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class SelectQuestionPresenter {

  @Inject
  QuestionManager mQuestionManager;

  @Inject
  AnalyticsManager mAnalyticsManager;

  private CompositeDisposable mDisposables = new CompositeDisposable();

  private SelectQuestionView mView;

  private PostViewModel mViewModel;

  private PostPresenterCoordinator mCoordinator;

  private TextLayerFactory mTextLayerFactory;

  public SelectQuestionPresenter(PostPresenterCoordinator coordinator, TextLayerFactory textLayerFactory) {
    mCoordinator = coordinator;
    mViewModel = coordinator.getViewModel();
    mTextLayerFactory = textLayerFactory;
    // Injection happens inside the constructor, so the manager fields are set before any other
    // method can run.
    App.get().getUiComponent().inject(this);
  }

  void setView(SelectQuestionView view) {
    mView = view;
  }

  void getItems() {
    // Results go to setQuestions, which uses mView, so setView must come before getItems.
    mDisposables.add(mQuestionManager.getQuestions()
        .subscribe(this::setQuestions));
  }

  final void setQuestions(List<ScenarioMessage> questions) {
    mView.setItems(questions);
  }

  void destroy() {
    // clear disposes the current subscriptions but keeps the container usable, so getItems can run
    // again after destroy.
    mDisposables.clear();
  }

  void close() {
    mCoordinator.close();
  }

  void skip() {
    mAnalyticsManager.sendEvent("add_content_skip_facts");
    // Skipping returns the controls to the main state without choosing a message.
    mViewModel.setControlsState(PostControlsState.MAIN);
  }

  void select(ScenarioMessage question) {
    // Selecting builds a text layer for the message, makes it the layer being edited, then
    // switches controls to the answer state.
    TextLayer textLayer = mTextLayerFactory.createQuestionLayer(question);

    mViewModel.setEditingTextLayout(textLayer);
    mViewModel.setControlsState(PostControlsState.ANSWER);
  }
}
