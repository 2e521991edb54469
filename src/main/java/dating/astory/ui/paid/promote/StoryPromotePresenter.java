/*
 * Story variant of the promote presenter. It shows the current user's avatar and passes the
 * stories-boost items from each purchase-items emission to setPurchases, keeping the subscription
 * in mDisposables.
 */
package dating.astory.ui.paid.promote;

class StoryPromotePresenter extends PromotePresenter {
    StoryPromotePresenter(PromoteView view, PromoteType promoteType, String openedFrom) {
        super(view, promoteType, openedFrom);
    }

    @Override
    void setupView() {
        String avatar = mStorage.getCurrentUser().getAvatar();
        getView().setPhoto(avatar);
        mDisposables.add(mPurchaseManager
                .observePurchaseItems()
                .subscribe(purchaseItems -> setPurchases(purchaseItems.getStoriesBoost())));
    }
}
