/*
 * Read-only record of one like entry parsed from JSON: ids, a lock flag with preview and title
 * text, and counts of gifts and post likes, each with a separate new count.
 */
package dating.astory.model.like;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Like {
    @JsonProperty("id")
    private String id;

    @JsonProperty("user_id")
    private String userId;

    /**
     * Primitive, so a missing is_locked key reads as false.
     */
    @JsonProperty("is_locked")
    private boolean locked;

    @JsonProperty("lock_preview")
    private String lockPreview;

    @JsonProperty("lock_title")
    private String lockTitle;

    /**
     * Counts are primitive ints: absent keys give 0, and a number beyond int range makes Jackson
     * fail the parse.
     */
    @JsonProperty("gifts")
    private int gifts;

    @JsonProperty("new_gifts")
    private int newGifts;

    /**
     * The JSON key is post_likes even though the field and getter are named likes.
     */
    @JsonProperty("post_likes")
    private int likes;

    @JsonProperty("new_post_likes")
    private int newLikes;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getLockPreview() {
        return lockPreview;
    }

    public String getLockTitle() {
        return lockTitle;
    }

    public int getGifts() {
        return gifts;
    }

    public int getNewGifts() {
        return newGifts;
    }

    public int getLikes() {
        return likes;
    }

    public int getNewLikes() {
        return newLikes;
    }
}
