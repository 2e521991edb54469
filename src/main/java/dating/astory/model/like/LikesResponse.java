/*
 * Page of like entries split into likes, liked_by and matches lists, plus a next_page string and a
 * linked block of User objects. Each Like carries only a user id, and Linked.getUser resolves it
 * against the linked users.
 */
package dating.astory.model.like;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LikesResponse {
    /**
     * Null when absent from the JSON.
     */
    @JsonProperty("next_page")
    private String nextPage;

    @JsonProperty("likes")
    private ArrayList<Like> likes;

    @JsonProperty("liked_by")
    private ArrayList<Like> likedBy;

    @JsonProperty("matches")
    private ArrayList<Like> matches;

    @JsonProperty("linked")
    private Linked linked;

    public ArrayList<Like> getLikes() {
        return likes;
    }

    public ArrayList<Like> getLikedBy() {
        return likedBy;
    }

    public ArrayList<Like> getMatches() {
        return matches;
    }

    public Linked getLinked() {
        return linked;
    }

    public String getNextPage() {
        return nextPage;
    }

    public static class Linked {
        @JsonProperty("users")
        private ArrayList<User> users;

        public ArrayList<User> getUsers() {
            return users;
        }

        /**
         * First user whose id equals userId, else null. Each call is a full scan, so resolving
         * every entry of a page costs entries times users comparisons.
         */
        @Nullable
        public User getUser(String userId) {
            for (User user : users)
                if (user.getId().equals(userId))
                    return user;

            return null;
        }
    }
}
