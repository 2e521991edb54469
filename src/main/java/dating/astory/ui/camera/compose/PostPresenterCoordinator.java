/*
 * Links the compose screen's presenters around one shared PostViewModel. Each presenter registers
 * through a setter and others fetch it through a getter; a getter returns null until its setter
 * has run. close reads the current controls state and either steps back to MAIN or shuts both the
 * model and the root presenter.
 */
package dating.astory.ui.camera.compose;

import dating.astory.ui.camera.compose.overlays.draw.DrawPresenter;
import dating.astory.ui.camera.compose.overlays.text.TextEditPresenter;
import dating.astory.ui.camera.compose.question.SelectQuestionPresenter;

public class PostPresenterCoordinator {

  private PostViewModel            mModel;
  private ComposePresenter         mRootPresenter;
  private PostControlsPresenter    mControlsPresenter;
  private TextEditPresenter        mTextEditPresenter;
  private SelectQuestionPresenter  mQuestionsPresenter;
  private DrawPresenter            mDrawPresenter;

  PostPresenterCoordinator(PostViewModel model) {
    mModel = model;
  }

  void setRootPresenter(ComposePresenter rootPresenter) {
    mRootPresenter = rootPresenter;
  }

  public ComposePresenter getRootPresenter() {
    return mRootPresenter;
  }

  void setControlsPresenter(PostControlsPresenter controlsPresenter) {
    mControlsPresenter = controlsPresenter;
  }

  PostControlsPresenter getControlsPresenter() {
    return mControlsPresenter;
  }

  void setTextEditPresenter(TextEditPresenter textEditPresenter) {
    mTextEditPresenter = textEditPresenter;
  }

  SelectQuestionPresenter getQuestionsPresenter() {
    return mQuestionsPresenter;
  }

  void setQuestionsPresenter(SelectQuestionPresenter questionsPresenter) {
    mQuestionsPresenter = questionsPresenter;
  }

  TextEditPresenter getTextEditPresenter() {
    return mTextEditPresenter;
  }

  DrawPresenter getDrawPresenter() {
    return mDrawPresenter;
  }

  void setDrawPresenter(DrawPresenter drawPresenter) {
    mDrawPresenter = drawPresenter;
  }

  /**
   * The root presenter hears of the upload first, because close may then shut it.
   */
  void onUploading() {
    mRootPresenter.onUploading();
    close();
  }

  public void close() {
    // In DRAW or TEXT, close only returns to MAIN, so a second close then closes everything. MAIN,
    // ANSWER, QUESTION and unmatched states close at once.
    switch (mModel.getControlsState().getValue()) {
      case DRAW:
      case TEXT:
        mModel.setControlsState(PostControlsState.MAIN);
        break;
      case MAIN:
      case ANSWER:
      case QUESTION:
      default:
        mModel.close();
        mRootPresenter.close();
    }
  }

  public PostViewModel getViewModel() {
    return mModel;
  }
}
