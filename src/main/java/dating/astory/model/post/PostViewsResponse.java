/*
 * Maps one page of a post's viewers: viewer records with user ids and three flags, the linked user
 * profiles, and the next-page token.
 */
package dating.astory.model.post;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostViewsResponse {

    @JsonProperty("views")
    public ArrayList<Spectator> views;

    @JsonProperty("linked")
    public Linked linked;

    @JsonProperty("next_page")
    public String nextPage;

    public ArrayList<Spectator> getViews() {
        return views;
    }

    public String getNextPage() {
        return nextPage;
    }

    /**
     * Searches the linked users one by one. Comparing from the argument side means a user with a
     * null id simply fails to match. Returns null when no user has that id.
     */
    @Nullable
    public User getUserById(@NonNull String userId) {
        for (User user : linked.users) {
            if (userId.equals(user.getId()))
                return user;
        }
        return null;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class Linked {

        @JsonProperty("users")
        public ArrayList<User> users;
    }
}
