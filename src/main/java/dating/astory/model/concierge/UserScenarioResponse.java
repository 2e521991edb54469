/*
 * Reads a user's scenarios from JSON: one greeting scenario and a list of intro scenarios, each
 * parsed as a Scenario. Missing keys leave the matching getter returning null.
 */
package dating.astory.model.concierge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserScenarioResponse {

    @JsonProperty("greeting_scenario")
    private Scenario greetingScenario;
    @JsonProperty("intro_scenarios")
    private ArrayList<Scenario> introScenarios;

    private UserScenarioResponse() {
    }

    public Scenario getGreetingScenario() {
        return greetingScenario;
    }

    public ArrayList<Scenario> getIntroScenarios() {
        return introScenarios;
    }
}
