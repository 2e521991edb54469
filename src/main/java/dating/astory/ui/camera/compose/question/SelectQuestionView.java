/*
 * Contract for the selection screen: request-state callbacks from RequestView plus receiving the
 * list of messages.
 */
package dating.astory.ui.camera.compose.question;

import dating.astory.model.post.ScenarioMessage;
import dating.astory.ui.common.RequestView;

import java.util.List;

interface SelectQuestionView extends RequestView {

  void setItems(List<ScenarioMessage> items);
}
