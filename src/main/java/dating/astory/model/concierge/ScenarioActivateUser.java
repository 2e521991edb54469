/*
 * Inner user object of the activation body holding the greeting scenario id; ALWAYS inclusion
 * writes a null id as an explicit JSON null.
 */
package dating.astory.model.concierge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.ALWAYS)
class ScenarioActivateUser {

    @JsonProperty("greeting_scenario_id")
    private String greetingScenarioId;

    ScenarioActivateUser(String greetingScenarioId) {
        this.greetingScenarioId = greetingScenarioId;
    }
}
