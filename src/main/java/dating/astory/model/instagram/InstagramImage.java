/*
 * Reads the url of an Instagram image from JSON; other keys are ignored, a missing url stays null.
 */
package dating.astory.model.instagram;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramImage {
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
