/*
 * Top-level shape of a photos page: the data array becomes the FacebookPhoto list and paging
 * carries the FacebookPaging cursors and next link.
 */
package dating.astory.model.facebook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookPhotosResponse {
    /**
     * Null, not an empty list, if the response has no data key.
     */
    @JsonProperty("data")
    private ArrayList<FacebookPhoto> photos;
    @JsonProperty("paging")
    private FacebookPaging paging;

    public ArrayList<FacebookPhoto> getPhotos() {
        return photos;
    }

    public FacebookPaging getPaging() {
        return paging;
    }
}
