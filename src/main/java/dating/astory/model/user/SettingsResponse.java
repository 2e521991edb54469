/*
 * Unwraps the "settings" key of a JSON response into UserSettings; getSettings() is null when that
 * key is absent.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsResponse {
    @JsonProperty("settings")
    private UserSettings settings;

    public UserSettings getSettings() {
        return settings;
    }
}
