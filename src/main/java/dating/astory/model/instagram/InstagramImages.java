/*
 * Jackson model holding two InstagramImage variants from an images object, thumbnail and
 * standard_resolution; any other size keys are ignored.
 */
package dating.astory.model.instagram;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramImages {
    @JsonProperty("thumbnail")
    private InstagramImage thumbnail;

    @JsonProperty("standard_resolution")
    private InstagramImage standartResolution;

    public InstagramImage getThumbnail() {
        return thumbnail;
    }

    public InstagramImage getStandartResolution() {
        return standartResolution;
    }
}
