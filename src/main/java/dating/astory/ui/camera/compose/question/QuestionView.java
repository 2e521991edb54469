/*
 * Contract a page implements so its presenter can display one message.
 */
package dating.astory.ui.camera.compose.question;

import dating.astory.model.post.ScenarioMessage;

interface QuestionView {

  void setItem(ScenarioMessage question);
}
