/*
 * Top-level media page: data becomes the InstagramPhoto list and pagination becomes the
 * InstagramPaging holding next_max_id.
 */
package dating.astory.model.instagram;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstagramPhotosResponse {
    /**
     * Null if the data key is missing.
     */
    @JsonProperty("data")
    private ArrayList<InstagramPhoto> photos;
    @JsonProperty("pagination")
    private InstagramPaging pagination;

    public ArrayList<InstagramPhoto> getPhotos() {
        return photos;
    }

    public InstagramPaging getPagination() {
        return pagination;
    }
}
