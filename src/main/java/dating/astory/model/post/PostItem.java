/*
 * Wraps a Post for display with its index in the owning list, a muted flag that starts true, and a
 * viewed flag that can only be switched on. Equality and hash depend only on the wrapped Post, so
 * the flags and position are ignored when comparing.
 */
package dating.astory.model.post;

import java.io.Serializable;

/**
 * A post with its position and its muted and viewed states.
 */
public class PostItem implements Serializable {

    private Post mPost;
    private boolean mIsMuted = true;
    private boolean mIsViewed;
    private int mPosition;

    public PostItem(Post post, int position) {
        mPost = post;
        mPosition = position;
    }

    public Post getPost() {
        return mPost;
    }

    /**
     * Returns the position of the post in its Story or Feed.
     */
    public int getPosition() {
        return mPosition;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setMuted(boolean muted) {
        mIsMuted = muted;
    }

    public void setViewed() {
        mIsViewed = true;
    }

    public boolean isViewed() {
        return mIsViewed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostItem postItem = (PostItem) o;

        return mPost != null ? mPost.equals(postItem.mPost) : postItem.mPost == null;

    }

    @Override
    public int hashCode() {
        return mPost != null ? mPost.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Delegates to Post.toString, so unlike equals and hashCode it needs a non-null post.
        return mPost.toString();
    }
}
