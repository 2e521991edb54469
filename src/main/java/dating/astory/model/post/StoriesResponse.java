/*
 * Maps a page of stories with the users and posts they reference, and can merge two pages into
 * one. The merged result takes the second page's next-page token and keeps one story per user by
 * appending later items to the earlier story. Linked users and posts are concatenated. The map
 * getters rebuild an id index from the linked lists on every call.
 */
package dating.astory.model.post;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StoriesResponse {

    @JsonProperty("stories")
    private ArrayList<Story> stories;

    @JsonProperty("next_page")
    private String nextPage;

    @JsonProperty("linked")
    private Linked linked;

    private StoriesResponse() {
    }

    /**
     * Example: first has stories for U1 and U2, second for U2 and U3. The result lists U1, U2, U3,
     * and U2's items from second are appended to U2's story from first. Linked posts and users are
     * concatenated without removing duplicates.
     */
    public StoriesResponse(StoriesResponse first, StoriesResponse second) {
        nextPage = second.getNextPage();
        stories = new ArrayList<>(first.getStories().size() + second.getStories().size());
        HashMap<String, Story> storyMap = new HashMap<>();
        for (Story story : first.getStories()) {
            storyMap.put(story.getUserId(), story);
            stories.add(story);
        }

        for (Story story : second.getStories()) {
            // storyMap holds only users from first, so a user appearing twice within second is
            // added as two separate stories.
            if(storyMap.containsKey(story.getUserId())){
                Story sameStory = storyMap.get(story.getUserId());
                // Appends to the item list of the Story owned by first, so first is changed too
                // and shares that Story with the result.
                sameStory.getItems().addAll(story.getItems());
            }else{
                stories.add(story);
            }
        }

        linked = new Linked();
        linked.posts = new ArrayList<>(first.linked.posts.size() + second.linked.posts.size());
        linked.posts.addAll(first.linked.posts);
        linked.posts.addAll(second.linked.posts);

        linked.users = new ArrayList<>(first.linked.users.size() + second.linked.users.size());
        linked.users.addAll(first.linked.users);
        linked.users.addAll(second.linked.users);
    }

    public List<Story> getStories() {
        return stories;
    }

    /**
     * next_page null or empty means there are no more pages.
     */
    public boolean hasNextPage() {
        return !TextUtils.isEmpty(nextPage);
    }

    public String getNextPage() {
        return nextPage;
    }

    public List<User> getUsers() {
        return linked.users;
    }

    @NonNull
    public Map<String, User> getUsersMap() {
        // If a user id appears twice, as after a merge, the later entry in list order wins.
        Map<String, User> map = new HashMap<>();
        for (User user : linked.users) {
            map.put(user.getId(), user);
        }
        return map;
    }

    public List<Post> getPosts() {
        return linked.posts;
    }

    @NonNull
    public Map<String, Post> getPostsMap() {
        // As with users, a duplicate post id keeps the last post in list order.
        Map<String, Post> map = new HashMap<>();
        for (Post post : linked.posts) {
            map.put(post.getId(), post);
        }
        return map;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class Linked {

        @JsonProperty("users")
        private ArrayList<User> users;

        @JsonProperty("posts")
        private ArrayList<Post> posts;
    }
}
