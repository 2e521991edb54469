/*
 * Unwraps the "counters" key of a JSON response into a Counters object; getCounters() returns null
 * if the key is absent.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CountersResponse {
    @JsonProperty("counters")
    private Counters counters;

    public Counters getCounters() {
        return counters;
    }
}
