/*
 * Wraps one string that Jackson writes as a JSON field named id.
 */
package dating.astory.model.util;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Id {

    @JsonProperty("id")
    private String id;

    public Id(String id) {
        this.id = id;
    }
}
