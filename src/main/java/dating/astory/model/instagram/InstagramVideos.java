/*
 * Maps three keyed video variants of a media item to InstagramVideo objects; a key missing from
 * the JSON leaves its field, and so its getter, null.
 */
package dating.astory.model.instagram;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramVideos {
    /**
     * Fields are private and bound by their annotations, so parsing sets them directly without
     * setters.
     */
    @JsonProperty("low_bandwidth")
    private InstagramVideo mLowBandwidth;

    @JsonProperty("standard_resolution")
    private InstagramVideo mStandardResolution;

    @JsonProperty("low_resolution")
    private InstagramVideo mLowResolution;

    public InstagramVideo getLowBandwidth() {
        return mLowBandwidth;
    }

    public InstagramVideo getStandardResolution() {
        return mStandardResolution;
    }

    public InstagramVideo getLowResolution() {
        return mLowResolution;
    }
}
