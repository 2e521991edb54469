/*
 * Runs the buy-place row of the stories list. On create it subscribes to purchase items and shows
 * the first stories-boost price in the view. A click sends an analytics event and asks the view to
 * open the promote or prevent screen, depending on whether a boost is available. All subscriptions
 * share one CompositeDisposable, which destroy clears.
 */
package dating.astory.ui.home.story;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class BuyPlacePresenter implements LifecycleObserver {

    private static final LogManager log = new LogManager("BuyPlace");

    @Inject
    PurchaseManager mPurchaseManager;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ProfileManager mProfileManager;

    private BuyPlaceViewHolder mView;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    BuyPlacePresenter(BuyPlaceViewHolder view) {
        this.mView = view;
        // Injection runs in the constructor, so the three managers are set before any lifecycle
        // callback or click can use them.
        App.get().getUiComponent().inject(this);
    }

    void clickOnBuyPlace() {
        mAnalyticsManager.sendEvent("pmn_main_scr_get_att");
        mView.showStoryPromote(mProfileManager.boostAvailable());
    }

    final void setPrice(PurchaseItems purchaseItems) {
        // Only the first stories-boost entry is priced, and an empty list makes get(0) throw.
        mView.setPrice(purchaseItems.getStoriesBoost().get(0).getPrice());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void create() {
        mDisposables.add(mPurchaseManager.observePurchaseItems()
                .subscribe(purchaseItems -> setPrice(purchaseItems)));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        mDisposables.clear();
    }
}
