/*
 * Maps a JSON object of per-user totals into ints and one float, which are read only through
 * getters. A key missing from the JSON leaves its field at 0, and unknown keys are skipped. Plain
 * counts such as likes, matches and gifts sit beside new_-prefixed counts, new_messages and
 * chat_updates; each getter returns its value unchanged.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Counters {
    @JsonProperty("likes")
    private int likes;

    @JsonProperty("liked_by")
    private int likedBy;

    @JsonProperty("matches")
    private int matches;

    @JsonProperty("new_liked_by")
    private int newLikedBy;

    @JsonProperty("new_matches")
    private int newMatches;

    @JsonProperty("new_messages")
    private int newMessages;

    /**
     * The only counter that is not an integer, so it is stored as a float.
     */
    @JsonProperty("visibility")
    private float visibility;

    @JsonProperty("post_likes")
    private int postLikes;

    @JsonProperty("gifts")
    private int gifts;

    @JsonProperty("new_post_likes")
    private int newPostLikes;

    @JsonProperty("new_gifts")
    private int newGifts;

    @JsonProperty("chat_updates")
    private int chatUpdates;

    public int getLikes() {
        return likes;
    }

    public int getLikedBy() {
        return likedBy;
    }

    public int getMatches() {
        return matches;
    }

    public int getNewLikedBy() {
        return newLikedBy;
    }

    public int getNewMatches() {
        return newMatches;
    }

    public int getNewMessages() {
        return newMessages;
    }

    public float getVisibility() {
        return visibility;
    }

    public int getPostLikes() {
        return postLikes;
    }

    public int getGifts() {
        return gifts;
    }

    public int getNewPostLikes() {
        return newPostLikes;
    }

    public int getNewGifts() {
        return newGifts;
    }

    public int getChatUpdates() {
        return chatUpdates;
    }
}
