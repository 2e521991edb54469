/*
 * Maps one viewer record: the viewer's user id and the in_stories, in_feed and in_boost flags,
 * which default to false when absent.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Spectator {

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("in_stories")
    private boolean inStories;

    @JsonProperty("in_feed")
    private boolean inFeed;

    @JsonProperty("in_boost")
    private boolean inBoost;

    public String getUserId() {
        return userId;
    }

    public boolean isInBoost() {
        return inBoost;
    }

    public boolean isInFeed() {
        return inFeed;
    }

    public boolean isInStories() {
        return inStories;
    }
}
