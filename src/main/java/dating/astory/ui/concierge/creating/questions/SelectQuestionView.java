/*
 * Adds the list of loaded questions to what a RequestView can show.
 */
package dating.astory.ui.concierge.creating.questions;

import dating.astory.model.post.ScenarioMessage;
import dating.astory.ui.common.RequestView;

import java.util.List;

interface SelectQuestionView extends RequestView {
    void setItems(List<ScenarioMessage> items);
}
