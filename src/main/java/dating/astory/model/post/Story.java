/*
 * Maps one user's story: the user id, the ordered post references it contains, and its viewed and
 * boosted flags. getItems returns the list itself, which StoriesResponse extends when merging
 * pages.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Story {

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("items")
    private ArrayList<StoryItem> items;

    @JsonProperty("is_viewed")
    private boolean viewed;

    @JsonProperty("is_boosted")
    private boolean boosted;

    public ArrayList<StoryItem> getItems() {
        return items;
    }

    public boolean isViewed() {
        return viewed;
    }

    public boolean isBoosted() {
        return boosted;
    }

    public String getUserId() {
        return userId;
    }
}
