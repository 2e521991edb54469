/*
 * Drives a gift-sending screen: the chosen present count and the paid and free gift purchase items
 * live in behavior subjects, and a change to any of them re-renders the view through
 * updatePresentCount. On send it checks the user's coin balance against the total price before
 * posting a purchase. The user id, post id and free-gift flag are read while rendering and
 * sending, so they are meant to be set before create and send run.
 */
package dating.astory.ui.gift;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import dating.astory.app.App;
import dating.astory.manager.PurchaseManager;
import dating.astory.model.purchases.Purchase;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

public class GiftPresenter implements LifecycleObserver {
    private static final LogManager log = new LogManager("GiftPresenter");

    /**
     * Receives every render call plus the progress, error, buy-coins and close callbacks.
     */
    private GiftViewInterface mGiftView;

    /**
     * Package-visible so the members injector can assign it; filled in the constructor.
     */
    @Inject PurchaseManager mPurchaseManager;

    /**
     * Holds the subscriptions made in create so destroy can drop them together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Current present count, starting at 1; as a BehaviorSubject, getValue and any new subscriber
     * always see the latest count.
     */
    private BehaviorSubject<Integer> mPresentCount = BehaviorSubject.createDefault(1);

    /**
     * Stays empty until purchase items first arrive; send and updatePresentCount check for that.
     */
    private BehaviorSubject<Purchase> mGiftPurchase = BehaviorSubject.create();
    private BehaviorSubject<Purchase> mFreeGiftPurchase = BehaviorSubject.create();

    private String mUserId;
    private String mPostId;

    /**
     * When true, a single present uses the free gift purchase instead of the paid one.
     */
    private boolean mIsFreeGiftEnabled;

    GiftPresenter(GiftViewInterface giftView) {
        mGiftView = giftView;

        // Injection runs before any lifecycle event, because create already uses mPurchaseManager.
        App.get()
                .getUiComponent()
                .inject(this);
    }

    void setFreeGiftEnabled(boolean isFreeGiftEnabled) {
        mIsFreeGiftEnabled = isFreeGiftEnabled;
    }

    void setUserId(String userId) {
        mUserId = userId;
    }

    void setPostId(String postId) {
        mPostId = postId;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void create() {
        // Each purchase-items emission stores both gift entries, then re-renders with the current
        // count so the price appears once it is known.
        mDisposables.add(mPurchaseManager.observePurchaseItems()
                .subscribe(items -> {
                    mGiftPurchase.onNext(items.getUsersGift());
                    mFreeGiftPurchase.onNext(items.getUsersFreeGift());
                    updatePresentCount(mPresentCount.getValue());
                }));

        // Subscribing replays the current count at once, so the view is rendered with count 1 even
        // before purchase items arrive; each later plus or minus renders again.
        mDisposables.add(mPresentCount.subscribe(presentCount -> updatePresentCount(presentCount)));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        // Clear rather than dispose keeps the container usable if create runs again.
        mDisposables.clear();
    }

    void send() {
        // Without the paid gift item nothing is sent.
        if (!mGiftPurchase.hasValue()) {
            log.w("gift purchase hasn't value");
        } else {
            int presentCount = mPresentCount.getValue();
            Purchase giftPurchase = isForFree(presentCount) ? mFreeGiftPurchase.getValue() : mGiftPurchase.getValue();

            // Example: 3 presents at price 10 need 30 coins; with fewer, the buy-coins screen
            // opens with the "gift" source instead of posting.
            if (mPurchaseManager.getUserPaid().getCoins() < giftPurchase.getPrice() * presentCount) {
                mGiftView.showBuyCoins("gift");
            } else {
                // Progress is shown and hidden around the request; success closes the view and an
                // error is passed to it.
                mPurchaseManager.postPurchase(Purchase.makePurchase(giftPurchase.getCode(),
                        Purchase.Data.flowers(mUserId, mPostId),presentCount),
                        new RequestUiCallbacks.Builder<dating.astory.model.purchases.PostPurchaseResponse>()
                                .progressStarted(() -> mGiftView.showProgress())
                                .progressEnded(() -> mGiftView.hideProgress())
                                .error(error -> mGiftView.showError(error))
                                .result(response -> mGiftView.close())
                                .build());
            }
        }
    }

    void plus() {
        int like = mPresentCount.getValue();

        mPresentCount.onNext(like + 1);
    }

    /**
     * No lower bound is kept here; updatePresentCount tells the view to disable minus once the
     * count is 1.
     */
    void minus() {
        int like = mPresentCount.getValue();

        mPresentCount.onNext(like - 1);
    }

    void close() {
        mGiftView.close();
    }

    /**
     * The shown price always comes from the paid gift times the count, e.g. 2 × 10 = 20, and is
     * skipped until that item is known.
     */
    final void updatePresentCount(int presentCount) {
        if (mGiftPurchase.getValue() != null) mGiftView.setPrice(mGiftPurchase.getValue().getPrice() * presentCount);

        boolean isForFree = isForFree(presentCount);

        mGiftView.setForFree(isForFree);

        mGiftView.setGiftImage(GiftImage.getGiftImage(presentCount));

        mGiftView.setMinusEnabled(presentCount != 1);

        mGiftView.setPresentCount(presentCount);
    }

    /**
     * Free only for exactly one present with the feature on; a count of 2 is always paid.
     */
    private boolean isForFree(int presentCount) {
        return mIsFreeGiftEnabled && presentCount == 1;
    }
}
