/*
 * Holds one message for a page, hands it to the view when attached, and passes it to the shared
 * selection presenter when chosen.
 */
package dating.astory.ui.camera.compose.question;

import dating.astory.model.post.ScenarioMessage;

class QuestionPresenter {

  private final SelectQuestionPresenter mSelectPresenter;
  private final ScenarioMessage mQuestion;

  QuestionPresenter(
      SelectQuestionPresenter selectPresenter,
      ScenarioMessage question
  ) {
    mSelectPresenter = selectPresenter;
    mQuestion = question;
  }

  /**
   * Pushes the message at once; no view reference is kept.
   */
  void setView(QuestionView view) {
    view.setItem(mQuestion);
  }

  void select() {
    mSelectPresenter.select(mQuestion);
  }
}
