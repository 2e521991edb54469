/*
 * Maps the user's purchases response: the active boosts plus linked users and posts. The linked
 * block is private and reached only through getLinkedUsers() and getLinkedPosts(). Both
 * dereference it, so they need the "linked" key present in the response.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.post.Post;
import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPurchasesResponse {


    public UserPurchasesResponse() {
    }

    @JsonProperty("linked")
    private Linked linked;
    @JsonProperty("active")
    private UserPurchaseItems active;

    public ArrayList<User> getLinkedUsers() {
        return linked.users;
    }

    public ArrayList<Post> getLinkedPosts() {
        return linked.posts;
    }

    public UserPurchaseItems getActive() {
        return active;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class Linked {
        @JsonProperty("posts")
        private ArrayList<Post> posts;
        @JsonProperty("users")
        private ArrayList<User> users;
    }
}
