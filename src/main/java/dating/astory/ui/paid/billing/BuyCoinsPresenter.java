/*
 * Runs the buy-coins screen. getPrices subscribes to InAppManager's coin product stream and pushes
 * each list to the view. buy starts the store purchase flow for the product at the tapped index,
 * and handlePurchase sends the finished purchase to the server; once the server answers, the
 * returned user is stored and the current user refreshed. mProducts must be filled by updatePrice
 * before buy can act, and mBuyingCoinsCount carries the chosen count from buy to the server reply.
 * destroy disposes the product subscription.
 */
package dating.astory.ui.paid.billing;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.app.App;
import dating.astory.manager.InAppManager;
import dating.astory.manager.UserManager;
import dating.astory.model.billing.BillingResponse;
import dating.astory.model.billing.CoinsProduct;
import dating.astory.model.billing.RandomString;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.analytics.Events;
import dating.astory.util.billing.Purchase;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class BuyCoinsPresenter {

    private static final LogManager log = new  LogManager("BuyCoins");

    @Inject
    InAppManager mInAppManager;

    @Inject
    Storage mStorage;

    @Inject
    Api mApi;

    @Inject
    ObjectMapper mObjectMapper;

    @Inject
    UserManager mUserManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    /**
     * Source label added to both analytics events; it stays null if setOpenedFrom is never called.
     */
    private String mOpenedFrom;

    /**
     * Set in buy and read only when the server confirms, so a second buy started before that
     * confirmation overwrites the count that gets reported.
     */
    private int mBuyingCoinsCount;
    private Disposable mCoinsSubscription;
    /**
     * Null until the product stream first emits; buy does nothing but log while it is null.
     */
    private List<CoinsProduct> mProducts;
    private BuyCoinsView mView;

    BuyCoinsPresenter(BuyCoinsView view){
        mView = view;
        // Fills the @Inject fields, so every later method relies on this constructor having run.
        App.get().getUiComponent().inject(this);
    }

    void setOpenedFrom(String from) {
        this.mOpenedFrom = from;
    }

    void getPrices() {
        // Disposing any earlier subscription stops repeated calls from leaving several streams all
        // updating the view.
        if (mCoinsSubscription != null) mCoinsSubscription.dispose();
        mCoinsSubscription = mInAppManager.observeCoins()
                .subscribe(products -> updatePrice(products));
    }

    final void updatePrice(List<CoinsProduct> products) {
        this.mProducts = products;
        mView.setProducts(products);
    }

    void buy(Activity activity, int buttonIndex) {
        if (mProducts == null) {
            log.w("products have not loaded yet");
        } else {
            // buttonIndex indexes the list directly, so with 3 products an index of 3 throws
            // IndexOutOfBoundsException.
            final CoinsProduct product = mProducts.get(buttonIndex);
            mBuyingCoinsCount = product.getCoinsCount();

            // Send analytics
            new Events.Coins("pmn_coins_add")
                    .coins(product.getCoinsCount())
                    .from(mOpenedFrom)
                    .send(mAnalyticsManager);


            // Progress and error callbacks go to the view, and a successful purchase continues
            // into handlePurchase.
            mInAppManager.showPurchaseFlow(activity,
                    product.getSku(),
                    new RandomString(100).nextString(),
                    RequestUiCallbacks.<Purchase>create()
                            .progressStarted(() -> mView.showProgress())
                            .progressEnded(() -> mView.hideProgress())
                            .error(error -> mView.showError(error))
                            .result(purchase -> handlePurchase(purchase))
                            .build()
            );
        }
    }

    /**
     * Second request in the chain: the purchase is sent to the server with the same progress and
     * error handling, and the reply goes to onPurchaseSentToServer.
     */
    final void handlePurchase(Purchase purchase) {
        mInAppManager.sendPurchaseToServer(
                purchase,
                new RequestUiCallbacks.Builder<BillingResponse>()
                        .progressStarted(() -> mView.showProgress())
                        .progressEnded(() -> mView.hideProgress())
                        .error(error -> mView.showError(error))
                        .result(response -> onPurchaseSentToServer(response, purchase))
                        .build()
        );

        // Logged as soon as the send has been started, not when it completes.
        log.i("handlePurchase: %s", purchase);
    }

    private void onPurchaseSentToServer(BillingResponse response, Purchase purchase) {
        new Events.Coins("pmn_coins_purch")
                .from(mOpenedFrom)
                .coins(mBuyingCoinsCount)
                .send(mAnalyticsManager);

        // Only the first linked user is used; an empty list would throw here.
        User user = response.getLinked().getUsers().get(0);
        this.mUserManager.putUser(user);
        this.mUserManager.updateCurrentUser();
    }

    void destroy(){
        if (mCoinsSubscription != null) mCoinsSubscription.dispose();
    }

    /**
     * The host must forward its activity results here so that InAppManager receives them.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mInAppManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports which tutorial page the user scrolled to.
     */
    void onPageSelected(int position) {
        mAnalyticsManager.sendEvent(Events.Main.scrollTutorialInAddCoinsPage(position));
    }
}
