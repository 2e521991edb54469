/*
 * Maps a response holding one question, read from the question key as a ScenarioMessage.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionResponse {

    @JsonProperty("question")
    private ScenarioMessage question;

    public ScenarioMessage getQuestion() {
        return question;
    }
}
