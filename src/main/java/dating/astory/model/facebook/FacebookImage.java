/*
 * Holds one size of a Graph API photo as Jackson reads it: pixel width and height, with the image
 * URL in source.
 */
package dating.astory.model.facebook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One size of a Graph API photo ("images" entry).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookImage {
    /**
     * A missing width or height stays 0.
     */
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("source")
    private String source;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSource() {
        return source;
    }
}
