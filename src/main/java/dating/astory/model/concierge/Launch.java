/*
 * Holds a launch record read from JSON with its scenario and user identifiers; unknown JSON keys
 * are ignored and null fields are left out when it is written back.
 */
package dating.astory.model.concierge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Launch {

    @JsonProperty("scenario_id")
    private String scenarioId;
    @JsonProperty("user_id")
    private String userId;

    public String getScenarioId() {
        return scenarioId;
    }

    public String getUserId() {
        return userId;
    }

}
