/*
 * Reads a JSON object whose messages array becomes a list of scenario messages, returned as
 * questions; the list stays null when the key is absent.
 */
package dating.astory.model.concierge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.post.ScenarioMessage;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioQuestions {

    @JsonProperty("messages")
    private ArrayList<ScenarioMessage> questions;

    public ArrayList<ScenarioMessage> getQuestions() {
        return questions;
    }
}
