/*
 * Wraps a UserSettings object under a "settings" key to form a JSON request body. The object is
 * held by reference, not copied.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSettingsBody {
    @JsonProperty("settings")
    private UserSettings settings;

    @SuppressWarnings("WeakerAccess")
    public UserSettingsBody(UserSettings settings) {
        this.settings = settings;
    }
}
