/*
 * Reads the "url" key of a JSON response into a public field; other keys are ignored.
 */
package dating.astory.model.upload;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadedUrl {
    @JsonProperty("url")
    public String url;
}
