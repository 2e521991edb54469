/*
 * Calls the presenter makes to show a post, its volume and its visibility.
 */
package dating.astory.ui.home.feed;

import dating.astory.model.post.Post;

public interface PostItemView {
	void setPost(Post post);
	void setVolume(float volume);
	void setMuted(boolean isMuted);
	void setVisibility(float visibilityPercent, String url);
}
