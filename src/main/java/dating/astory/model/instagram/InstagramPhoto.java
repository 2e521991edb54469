/*
 * One media item from a data list, holding an id, image and video variants, and a type string.
 */
package dating.astory.model.instagram;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramPhoto {
    /**
     * Known values of the type field. Because type is a plain String, Jackson accepts any other
     * value too, and images or videos may be null depending on the item.
     */
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    @JsonProperty("id")
    private String id;

    @JsonProperty("images")
    private InstagramImages images;

    @JsonProperty("videos")
    private InstagramVideos videos;

    @JsonProperty("type")
    private String type;

    public InstagramImages getImages() {
        return images;
    }

    public String getId() {
        return id;
    }

    public InstagramVideos getVideos() {
        return videos;
    }

    public String getType() {
        return type;
    }
}
