/*
 * Keeps only the next_max_id value of a pagination object, null when the JSON omits it; all other
 * pagination keys are dropped.
 */
package dating.astory.model.instagram;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramPaging {
    @JsonProperty("next_max_id")
    private String nextMaxId;

    public String getNextMaxId() {
        return nextMaxId;
    }
}
