/*
 * Maps a response holding a list of questions, each read as a ScenarioMessage; the getter returns
 * that same list.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionsResponse {

    @JsonProperty("questions")
    private ArrayList<ScenarioMessage> questions;

    public ArrayList<ScenarioMessage> getQuestions() {
        return questions;
    }
}
