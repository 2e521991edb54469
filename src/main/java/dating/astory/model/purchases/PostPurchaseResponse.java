/*
 * Maps the response to a post purchase: the Purchase itself plus a "linked" block of users, posts
 * and chats related to it. Unknown keys are skipped at both levels. Any list or block missing from
 * the JSON comes back null from its getter.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.chat.Chat;
import dating.astory.model.post.Post;
import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostPurchaseResponse {

    @JsonProperty("purchase")
    private Purchase purchase;

    @JsonProperty("linked")
    private Linked linked;

    public Purchase getPurchase() {
        return purchase;
    }

    public Linked getLinked() {
        return linked;
    }

    /**
     * The getters return the deserialized lists themselves, so callers that change a list change
     * it here too.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Linked {
        @JsonProperty("users")
        private ArrayList<User> users;

        @JsonProperty("posts")
        private ArrayList<Post> posts;

        @JsonProperty("chats")
        private ArrayList<Chat> chats;

        public ArrayList<User> getUsers() {
            return users;
        }

        public ArrayList<Post> getPosts() {
            return posts;
        }

        public ArrayList<Chat> getChats() {
            return chats;
        }
    }
}
