/*
 * Maps the feed response: per-user feed entries, a next-page token, and a linked block with the
 * users and posts those entries refer to by id. Unknown JSON fields are skipped.
 */
package dating.astory.model.post;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedResponse {

    @JsonProperty("linked")
    private Linked linked;
    @JsonProperty("feed")
    private ArrayList<FeedServerItem> feed;
    @JsonProperty("next_page")
    private String nextPage;

    public List<FeedServerItem> getFeed() {
        return feed;
    }

    public String getNextPage() {
        return nextPage;
    }

    public Linked getLinked() {
        return linked;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Linked {

        @JsonProperty("users")
        private ArrayList<User> users;
        @JsonProperty("posts")
        private ArrayList<Post> posts;

        public List<User> getUsers() {
            return users;
        }

        public List<Post> getPosts() {
            return posts;
        }

        /**
         * Searches the linked users one by one and returns null when no id matches. The users list
         * must have been filled by deserialization.
         */
        @Nullable
        public User getUser(String userId) {
            for (User user : users) {
                if (user.getId().equals(userId)) {
                    return user;
                }
            }
            return null;
        }
    }
}
