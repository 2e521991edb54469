/*
 * Jackson model of one photo entry with an id, a picture string and a list of FacebookImage
 * values.
 */
package dating.astory.model.facebook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Unlike its sibling models, this sets ignoreUnknown to false, so any JSON key not mapped here
 * makes deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = false)
public class FacebookPhoto {
    /**
     * A primitive long, so a missing id reads as 0.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("images")
    private ArrayList<FacebookImage> images;

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public ArrayList<FacebookImage> getImages() {
        return images;
    }
}
