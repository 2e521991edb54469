/*
 * Builds a JSON request body that nests the given id under a user object as its greeting scenario
 * id.
 */
package dating.astory.model.concierge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioActivateBody {

    @JsonProperty("user")
    private ScenarioActivateUser user;

    public ScenarioActivateBody(String id) {
        this.user = new ScenarioActivateUser(id);
    }
}
