/*
 * Unwraps a JSON response that may carry a user, its settings and its counters side by side. Each
 * getter returns null for a key that was absent.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResponse {
    @JsonProperty("user")
    private User user;

    @JsonProperty("settings")
    private UserSettings settings;

    @JsonProperty("counters")
    private Counters counters;

    public User getUser() {
        return user;
    }

    public UserSettings getSettings() {
        return settings;
    }

    public Counters getCounters() {
        return counters;
    }
}
