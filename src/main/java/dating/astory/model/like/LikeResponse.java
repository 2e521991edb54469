/*
 * Wraps a single Like with a linked block of User objects, so the user a like refers to arrives in
 * the same response.
 */
package dating.astory.model.like;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LikeResponse {
    @JsonProperty("like")
    private Like like;

    @JsonProperty("linked")
    private Linked linked;

    public Like getLike() {
        return like;
    }

    public Linked getLinked() {
        return linked;
    }

    public static class Linked {
        @JsonProperty("users")
        private ArrayList<User> users;

        public ArrayList<User> getUsers() {
            return users;
        }

        /**
         * Linear scan comparing each getId() with equals; returns the first match or null if none.
         * It throws if users is null (no users key) or a user id is null.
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
