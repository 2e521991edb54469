/*
 * Maps one feed entry: its id, the owning user's id, and an ordered list of post references that
 * each hold only a post id.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedServerItem {

    @JsonProperty("id")
    private String id;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("items")
    private ArrayList<FeedPostItem> items;

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the deserialized list itself, so changes made by a caller alter this entry.
     */
    public ArrayList<FeedPostItem> getItems() {
        return items;
    }

    public static class FeedPostItem {

        @JsonProperty("post_id")
        private String postId;

        public String getPostId() {
            return postId;
        }
    }
}
