/*
 * Callbacks the presenter uses to show question text and open the camera.
 */
package dating.astory.ui.home.question;

import dating.astory.model.post.ScenarioMessage;

interface QuestionView {
    void setQuestion(String text);
    void showCameraForQuestion(ScenarioMessage question);
}
