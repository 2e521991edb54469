package dating.astory.ui.reactions;

/**
 * What ReactionsPresenter drives: the like button and lovemeter of one post, and the gift and
 * chat screens opened from it.
 */
public interface ReactionsView {

    /**
     * True when the post's author already likes the current user.
     */
    void setIncomingLike(boolean isIncoming);

    /**
     * Like count of the post, 0 up to the presenter's maximum of 30.
     */
    void setFill(int fill);

    /**
     * Hides the lovemeter at once, e.g. when the view switches to another post.
     */
    void clear();

    void animateLike();

    void showGift(boolean isForFree, String userId, String postId);

    void showChat(String chatId);
}
