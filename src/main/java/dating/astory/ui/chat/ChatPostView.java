package dating.astory.ui.chat;

import dating.astory.model.post.Post;
import dating.astory.ui.common.RequestView;

/**
 * Displays a post shared in chat and its expired state
 */
interface ChatPostView extends RequestView {
    void setPlayButtonEnabled(boolean isEnabled);

    // shows a placeholder preview for a video post
    void setVideoPreviewEnabled(boolean isEnabled);

    /**
     * Null clears the media; the presenter passes null when switching posts.
     */
    void setMedia(String media);

    void showExpired(boolean isExpired);

    void showPost(Post post);
}
