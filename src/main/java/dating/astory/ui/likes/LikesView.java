/*
 * Callbacks through which LikesPresenter pushes totals and new-item counts to the screen.
 */
package dating.astory.ui.likes;

interface LikesView {
	void setLikesCount(int count);
	void setLikesMeCount(int count, int newCount);
	void setMutualCount(int count, int newCount);
}
