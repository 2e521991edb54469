/*
 * Feed variant of the promotion presenter: it previews the user's first post and sends the
 * feed-boost purchase options into the shared slider logic. A cached post list is shown at once.
 * If there is none, the preview is cleared and the current user's profile data is invalidated. A
 * posts subscription then replaces the preview whenever a non-empty list arrives.
 */
package dating.astory.ui.paid.promote;

import dating.astory.model.post.Post;
import dating.astory.model.purchases.PurchaseItems;

import java.util.List;

public class FeedPromotePresenter extends PromotePresenter {

    public FeedPromotePresenter(PromoteView view, PromoteType type, String openedFrom) {
        super(view, type, openedFrom);
    }

    @Override
    void setupView() {
        List<Post> postList = mProfileManager.getUserPosts(mStorage.getSession().getUserId());
        if (postList != null && !postList.isEmpty()) {
            setPost(postList.get(0));
        } else {
            getView().setPhoto(null);
            mProfileManager.invalidate(mStorage.getCurrentUser().getId());
        }
        mDisposables.add(
                mProfileManager.observePosts(mStorage.getCurrentUser().getId())
                        .subscribe(posts -> {
                            if (posts.size() > 0) {
                                setPost(posts.get(0));
                            }
                        }));
        mDisposables.add(
                mPurchaseManager.observePurchaseItems()
                        .subscribe((PurchaseItems purchaseItems) -> setPurchases(purchaseItems.getFeedBoost())));
    }

    /**
     * Only the "photo" and "video" post types change the preview; any other type leaves it as it
     * was.
     */
    private void setPost(Post post) {
        switch (post.getType()) {
            case "photo":
                getView().setPhoto(post.getUrl());
                break;
            case "video":
                getView().setVideo(post.getUrl());
                break;
        }
    }
}
