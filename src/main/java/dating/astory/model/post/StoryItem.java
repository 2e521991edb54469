/*
 * Maps one story entry: a post id and a viewed flag. setViewed only switches the flag on, and
 * nothing here clears it.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StoryItem implements Serializable {

    @JsonProperty("post_id")
    private String postId;

    @JsonProperty("is_viewed")
    private boolean viewed;

    public String getPostId() {
        return postId;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed() {
        viewed = true;
    }
}
