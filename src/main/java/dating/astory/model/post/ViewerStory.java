/*
 * Builds the per-user story entry that a story viewer steps through, pairing each StoryItem with
 * its Post and carrying the owner's premium, liked, boosted and avatar values. Instances come from
 * from(), which resolves posts and the owner through lookup maps, or from self(), which wraps the
 * current user's own lists. addPosts() later appends items from another Story to the same entry.
 * setItemViewed() marks single items and switches the whole entry to viewed once its rule is met,
 * and it only ever sets that flag to true.
 */
package dating.astory.model.post;

import dating.astory.model.user.User;
import dating.astory.util.log.LogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewerStory implements Serializable {
    private static final LogManager log = new LogManager("ViewerStory");

    private String mUserId;
    private List<Post> mPosts;
    private List<StoryItem> mItems;
    private boolean mUserPremium;
    private boolean mBoosted;
    private String mUserAvatar;
    private boolean mViewed;
    /**
     * Set and read by callers; no logic in this class depends on it.
     */
    private int mCurrentPosition;
    /**
     * Index of this entry among the viewer's stories; from() takes it from the caller and self()
     * fixes it at 0.
     */
    private int mPositionInStories;
    private boolean mUserLiked;

    /**
     * Looks the owner up in usersMap by the story's user id and each post in postsMap by the
     * item's post id. A post id missing from postsMap adds null, which keeps mPosts index-aligned
     * with mItems. mUserLiked stays false when the user has no relationships.
     */
    public static ViewerStory from(int position, Story story, Map<String, Post> postsMap, Map<String, User> usersMap) {
        User user = usersMap.get(story.getUserId());
        ViewerStory item = new ViewerStory();
        item.mPositionInStories = position;
        item.mUserId = story.getUserId();
        item.mUserPremium = user.getPaid().isPremium();
        if (user.getRelationships() != null) {
            item.mUserLiked = user.getRelationships().to().isLiked();
        }
        item.mBoosted = story.isBoosted();
        item.mPosts = new ArrayList<>(story.getItems().size());
        for (StoryItem postItem : story.getItems()) {
            item.mPosts.add(postsMap.get(postItem.getPostId()));
        }
        item.mItems = story.getItems();
        item.mUserAvatar = user.getAvatar();
        item.mViewed = story.isViewed();
        return item;
    }


    /**
     * Wraps the current user's own story: position 0, always boosted and not viewed at start. The
     * given lists are stored as they are, so addPosts() needs them to be mutable.
     */
    public static ViewerStory self(User user, List<Post> posts, List<StoryItem> items) {
        ViewerStory item = new ViewerStory();
        item.mPositionInStories = 0;
        item.mUserId = user.getId();
        item.mUserPremium = user.getPaid().isPremium();
        item.mBoosted = true;
        item.mPosts = posts;
        item.mItems = items;
        item.mUserAvatar = user.getAvatar();
        item.mViewed = false;
        return item;
    }

    private ViewerStory() {
    }

    /**
     * Appends to both lists in item order, so index i of mPosts still belongs to index i of
     * mItems; a missing post id adds null.
     */
    public void addPosts(Story story, Map<String, Post> postsMap) {
        for (StoryItem storyItem : story.getItems()) {
            mPosts.add(postsMap.get(storyItem.getPostId()));
            mItems.add(storyItem);
        }
    }

    public List<Post> getPosts() {
        return mPosts;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    public boolean isUserPremium() {
        return mUserPremium;
    }

    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public boolean isBoosted() {
        return mBoosted;
    }

    public boolean isViewed() {
        return mViewed;
    }

    public void setViewed(boolean viewed) {
        log.d("setViewed: %s: %b", this, viewed);
        this.mViewed = viewed;
    }

    public List<StoryItem> getItems() {
        return mItems;
    }

    public int getPositionInStories() {
        return mPositionInStories;
    }

    public void setPositionInStories(int storiesPos) {
        this.mPositionInStories = storiesPos;
    }

    /**
     * Marks one item viewed, then decides whether the whole story now counts as viewed.
     */
    public void setItemViewed(int currentPos) {

        // Only the upper bound is checked; an index at or past the end logs a warning and changes
        // nothing.
        if (mItems.size() > currentPos) {
            mItems.get(currentPos).setViewed();

            // Starts true and drops to false at the first unviewed item, so it stays true only
            // when every item is viewed.
            boolean isViewed = true;
            for (StoryItem item : mItems) {
                if (!item.isViewed()) {
                    isViewed = false;
                    break;
                }
            }
            // Viewing the last item also marks the story viewed even if earlier ones were skipped:
            // with items 0, 1 and 2 and only item 2 viewed, the loop gives false but this check
            // gives true.
            if (!(mItems.isEmpty() || !mItems.get(mItems.size() - 1).isViewed())) {
                isViewed = true;
            }

            log.d("story posts: %s", mItems);
            // setViewed(false) is never called here, so a story that is already viewed stays
            // viewed.
            if (isViewed) {
                setViewed(true);
            }
        } else {
            log.w("invalid items size");
        }
    }


    public boolean isUserLiked() {
        return mUserLiked;
    }

    public void setUserLiked(boolean userLiked) {
        this.mUserLiked = userLiked;
    }

    @Override
    public String toString() {
        return "ViewerStoryItem{" +
                "storiesPos=" + mPositionInStories +
                ", viewed=" + mViewed +
                '}';
    }
}
