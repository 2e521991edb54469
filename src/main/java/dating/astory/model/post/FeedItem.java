/*
 * Builds one feed-list entry from a user and that user's posts, copying the user's display fields
 * and wrapping each post in a PostItem that records its index. The entry keeps which post is
 * currently visible. updatePosts makes a fresh entry with refreshed Post objects and keeps the
 * original order and indices. Equality and hashing use only the post list, user id and avatar, so
 * name, distance, age, premium, boost and current position never affect them.
 */
package dating.astory.model.post;

import android.support.annotation.NonNull;

import dating.astory.model.user.User;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.home.feed.HomeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts of one user shown as a single item of the feed list.
 * The post at {@link #getCurrentPosition()} of {@link #getPostList()} is the visible one.
 */
public class FeedItem implements Serializable, HomeItem {

    /**
     * Each PostItem's position equals its list index at creation, but updatePosts keeps old
     * positions while dropping entries. Example: positions 0, 1, 2 with post 1 missing leave two
     * items with positions 0 and 2.
     */
    private List<PostItem> mPostList;
    private String mUserId;
    private String mUserAvatar;
    private String mUserName;
    private float mUserDistance;
    private boolean mUserPremium;
    private boolean mBoosted;
    private int mAge;
    /**
     * Starts at 0 and is not copied by updatePosts, so a refreshed item reports index 0 again.
     */
    private int mCurrentPosition;


    /**
     * Positions follow list order, so the first post gets 0. user.getPaid() is dereferenced twice
     * and must be non-null.
     */
    public static FeedItem from(@NonNull List<Post> postList, @NonNull User user) {
        FeedItem feedItem = new FeedItem();
        feedItem.mPostList = new ArrayList<>(postList.size());
        for (int i = 0; i < postList.size(); i++) {
            PostItem postItem = new PostItem(postList.get(i), i);
            feedItem.mPostList.add(postItem);
        }
        feedItem.mUserId = user.getId();
        feedItem.mUserAvatar = user.getAvatar();
        feedItem.mUserName = user.getName();
        feedItem.mUserDistance = user.getDistance();
        feedItem.mUserPremium = user.getPaid().isPremium();
        feedItem.mAge = user.getAge();
        feedItem.mBoosted = user.getPaid().isFeedBoosted();
        return feedItem;
    }

    private FeedItem() {
    }

    public List<PostItem> getPostList() {
        return mPostList;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    public String getUserName() {
        return mUserName;
    }

    public float getUserDistance() {
        return mUserDistance;
    }

    public boolean isUserPremium() {
        return mUserPremium;
    }

    public boolean isBoosted() {
        return mBoosted;
    }

    public int getAge() {
        return mAge;
    }

    /**
     * Keeps the state of the feed-list item.
     *
     * @param position - position of current visible post in posts list, which shows on the feed list.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public String toString() {
        return "FeedItem{" +
                "userId='" + mUserId + '\'' +
                ", posts: " + mPostList +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedItem feedItem = (FeedItem) o;

        // Post lists are compared element by element through PostItem.equals. Post does not
        // override equals, so two items match only when they hold the very same Post instances.
        // The avatar may be null on either side.
        return mPostList.equals(feedItem.mPostList)
                && mUserId.equals(feedItem.mUserId)
                && (mUserAvatar != null ? mUserAvatar.equals(feedItem.mUserAvatar)
                                        : feedItem.mUserAvatar == null);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with the usual 31 multiplier, and a null avatar
        // counts as 0.
        int result = mPostList.hashCode();
        result = 31 * result + mUserId.hashCode();
        result = 31 * result + (mUserAvatar != null ? mUserAvatar.hashCode() : 0);
        return result;
    }

    @Override
    public int getViewType() {
        return FeedAdapter.VIEW_TYPE_ITEM;
    }

    @NonNull
    public FeedItem updatePosts(@NonNull List<Post> postList) {
        FeedItem feedItem = new FeedItem();
        feedItem.mUserId = this.mUserId;
        feedItem.mUserAvatar = this.mUserAvatar;
        feedItem.mUserName = this.mUserName;
        feedItem.mUserDistance = this.mUserDistance;
        feedItem.mUserPremium = this.mUserPremium;
        feedItem.mAge = mAge;
        feedItem.mBoosted = mBoosted;
        feedItem.mPostList = new ArrayList<>(this.mPostList.size());
        for (PostItem postItem : this.mPostList) {
            for (Post post : postList) {
                // Each incoming id must be non-null for equals. The break takes the earliest
                // match, so a duplicate id in postList uses its first occurrence.
                if (post.getId().equals(postItem.getPost().getId())) {
                    PostItem newPostItem = new PostItem(post, postItem.getPosition());
                    feedItem.mPostList.add(newPostItem);
                    break;
                }
            }
        }
        return feedItem;
    }
}
