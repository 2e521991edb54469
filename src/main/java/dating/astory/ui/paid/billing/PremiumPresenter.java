/*
 * Runs the premium-subscription screen. The constructor counts screen openings in Storage and
 * decides whether a trial offer is due. getProduct subscribes to the in-app product stream and
 * hands the monthly and trial products to the view. buyPremium and buyTrial start a store purchase
 * flow, and its Purchase is sent to the server. On the server reply, the returned user is saved,
 * the current user is refreshed, a bought-before flag is stored and the view closes. buy
 * dereferences a product stored by handleProductsGot, so products must have arrived before either
 * buy method runs.
 */
package dating.astory.ui.paid.billing;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.app.App;
import dating.astory.manager.InAppManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.UserManager;
import dating.astory.model.billing.BillingResponse;
import dating.astory.model.billing.SubscriptionProduct;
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

public class PremiumPresenter {

    private static final LogManager log = new LogManager("Premium");

    /**
     * Threshold compared against the count after incrementing, so the third opening (count 3) is
     * the first that can set the trial flag.
     */
    private static final int OPEN_COUNT_BEFORE_TRIAL = 3;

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
    PurchaseManager mPurchaseManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    private Disposable mProductsSubscription;

    private SubscriptionProduct mProduct;
    private SubscriptionProduct mTrial;

    /**
     * Decided once in the constructor and only read when a trial product arrives.
     */
    private boolean mNeedShowTrial;

    private PremiumView mView;

    public PremiumPresenter(PremiumView view) {
        mView = view;
        // Injection must happen before mStorage is read below, or the field would still be null.
        App.get().getUiComponent().inject(this);
        int openCount = mStorage.getPremiumOpenCount();
        openCount++;
        mStorage.setPremiumOpenCount(openCount);
        // The trial is never flagged once a premium purchase has been recorded, whatever the
        // count; e.g. counts 1 and 2 leave it false, and count 3 sets it if nothing was bought.
        if (!mStorage.isPremiumBoughtBefore() && openCount >= OPEN_COUNT_BEFORE_TRIAL) {
            mNeedShowTrial = true;
        }
    }

    void getProduct() {
        // The Disposable is kept so destroy can stop the stream, and every emission reruns
        // handleProductsGot.
        mProductsSubscription = mInAppManager.observeSubscription().subscribe(this::handleProductsGot);
    }

    /**
     * Products are matched by exact SKU string, and any other SKU is ignored; the trial dialog
     * appears only when the trial SKU arrives and the constructor set the flag.
     */
    final void handleProductsGot(List<SubscriptionProduct> products) {
        for (SubscriptionProduct product : products) {
            if (product.getSkuDetails().getSku().equals("premium.month.renewable")) {
                setProduct(product);
            } else if (product.getSkuDetails().getSku().equals("premium.trial.renewable")) {
                mTrial = product;
                if (mNeedShowTrial) {
                    mView.showTrialDialog();
                }
            }
        }
    }

    private void setProduct(SubscriptionProduct product) {
        mProduct = product;
        mView.setProduct(product);
    }

    void buyPremium(Activity activity) {
        // Premium status is reread from the stored current user on each tap, so the refresh after
        // a purchase blocks a repeat buy.
        if (isPremiumActivated()) {
            mView.showPremiumAlreadyActivated();
        } else {
            mAnalyticsManager.sendEvent("pmn_menu_profile_act_premium_clck_become");
            buy(activity, mProduct);
        }
    }

    void buyTrial(Activity activity) {
        if (isPremiumActivated()) {
            mView.showPremiumAlreadyActivated();
        } else {
            mAnalyticsManager.sendEvent("pmn_menu_profile_act_premium_trial_clck_become");
            buy(activity, mTrial);
        }
    }

    private boolean isPremiumActivated() {
        User user = mStorage.getCurrentUser();
        return user.getPaid().isPremium();
    }

    private void buy(Activity activity, SubscriptionProduct product) {
        // Only the SKU goes to the store flow; progress, errors and the resulting Purchase come
        // back through the callbacks, with a successful Purchase going to handlePurchase.
        mInAppManager.showSubscriptionFlow(activity, product.getSkuDetails().getSku(),
                RequestUiCallbacks.<Purchase>create()
                .progressStarted(() -> mView.showProgress())
                .progressEnded(() -> mView.hideProgress())
                .error(error -> mView.showError(error))
                .result(this::handlePurchase).build());
    }

    void handlePurchase(Purchase purchase) {
        // Progress is shown at once instead of waiting for the server request's progressStarted
        // callback.
        mView.showProgress();
        mInAppManager.sendPurchaseToServer(purchase, new RequestUiCallbacks.Builder<BillingResponse>()
                .progressStarted(() -> mView.showProgress())
                .progressEnded(() -> mView.hideProgress())
                .error(error -> mView.showError(error))
                .result(response -> onPurchaseSentToServer(response, purchase)).build());
    }

    private void onPurchaseSentToServer(BillingResponse response, Purchase purchase) {
        String sku = purchase.getSku();
        // The analytics event is chosen from the purchased SKU itself; an unrecognised SKU is only
        // logged and the rest still runs.
        switch (sku) {
            case "premium.month.renewable":
                mAnalyticsManager.sendEvent("pmn_menu_profile_act_premium_purch_prem");
                break;
            case "premium.trial.renewable":
                mAnalyticsManager.sendEvent("pmn_menu_profile_act_premium_trial_purch_prem");
                break;
            default:
                log.w("Unknown sku after purchase premium: %s", sku);
        }
        // The first linked user in the response is taken as the updated profile; an empty list
        // throws IndexOutOfBoundsException here.
        User user = response.getLinked().getUsers().get(0);
        mUserManager.putUser(user);
        mUserManager.updateCurrentUser();
        // Storing this flag keeps later constructors from flagging the trial offer.
        mStorage.setPremiumBoughtBefore(true);
        mView.close();
    }

    void destroy() {
        // The subscription is null when getProduct was never called.
        if (mProductsSubscription != null) {
            mProductsSubscription.dispose();
        }
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mInAppManager.handleActivityResult(requestCode, resultCode, data);
    }

    void onPageSelected(int page) {
        // The selected page index is passed into the analytics event name builder.
        mAnalyticsManager.sendEvent(Events.Main.scrollTutorialInPremiumPage(page));
    }
}
