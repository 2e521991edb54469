/*
 * Wraps one scenario under a "scenario" key for JSON; Jackson can read it through the private
 * no-arg constructor, and a null scenario is left out when writing.
 */
package dating.astory.model.concierge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScenarioBody {

    @JsonProperty("scenario")
    private Scenario scenario;


    private ScenarioBody() {
    }

    public ScenarioBody(Scenario scenario) {
        this.scenario = scenario;
    }

    public Scenario getScenario() {
        return scenario;
    }
}
