/*
 * Loads the coin and subscription catalogue through IabHelper, launches purchase flows after a
 * server-side payment check, and reports purchases to the backend. Billing setup finishing in the
 * constructor triggers invalidate, which queries inventory on a single-thread scheduler, publishes
 * the product lists through BehaviorSubjects on the main thread, and resends unconsumed coin
 * purchases plus any purchase still held in GooglePurchaseStorage. sendPurchaseToServer stores
 * each purchase before posting it; on a server result, any SKU other than the two renewable
 * premium ones is consumed first, and then onBought notifies, removes the stored copy, refreshes
 * the user and reports to the callbacks. Hosts must forward activity results to
 * handleActivityResult for launched flows to finish.
 */
package dating.astory.manager;

import android.app.Activity;
import android.content.Intent;

import dating.astory.app.App;
import dating.astory.model.billing.BillingResponse;
import dating.astory.model.billing.CoinsProduct;
import dating.astory.model.billing.SubscriptionProduct;
import dating.astory.model.error.Error;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.GetCheckPaymentsRequest;
import dating.astory.network.request.purchases.PostGooglePurchaseRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.storage.purchases.GooglePurchaseStorage;
import dating.astory.util.billing.IabHelper;
import dating.astory.util.billing.IabResult;
import dating.astory.util.billing.Inventory;
import dating.astory.util.billing.Purchase;
import dating.astory.util.billing.SkuDetails;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class InAppManager {

    /**
     * Request codes given to IabHelper when launching the one-time and the subscription purchase
     * flow respectively.
     */
    private static final int REQUEST_PURCHASE = 412;
    private static final int REQUEST_SUBSCRIPTION = 413;

    private static final LogManager log = new LogManager("InAppManager");

    private IabHelper mIabHelper;

    /**
     * Latest catalogue snapshot, empty until the first inventory load; it is replaced by a new
     * list rather than mutated.
     */
    private List<CoinsProduct> mCoins = new ArrayList<>();
    /**
     * BehaviorSubject replays the most recent list to each new subscriber, so late observers still
     * get the catalogue.
     */
    private Subject<List<CoinsProduct>> mCoinsObservable = BehaviorSubject.create();

    private List<SubscriptionProduct> mSubscriptions = new ArrayList<>();
    private Subject<List<SubscriptionProduct>> mSubscriptionObservable = BehaviorSubject.create();

    private Storage mStorage;
    private Api mApi;
    private GooglePurchaseStorage mPurchaseStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;
    private NotificationsManager mNotificationsManager;

    /**
     * Set only by the setup callback, whatever its result; until then invalidate does nothing.
     */
    private boolean mIsSetup;
    /**
     * Prevents overlapping inventory queries; cleared on both the success and the error path so a
     * failed query doesn't block later ones.
     */
    private boolean mIsInUpdating;
    /**
     * One thread means queryInventory and consume calls run one at a time and never concurrently
     * with each other.
     */
    private Scheduler mInAppScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public InAppManager(
            App context,
            Storage storage,
            Api api,
            ErrorHandlerProvider errorHandlerProvider,
            GooglePurchaseStorage googlePurchaseManager,
            NotificationsManager notificationsManager
    ) {
        mStorage = storage;
        mApi = api;
        mErrorHandlerProvider = errorHandlerProvider;
        mPurchaseStorage = googlePurchaseManager;
        mNotificationsManager = notificationsManager;

        mIabHelper = new IabHelper(context, null);
        // Once setup reports back, the first inventory load runs immediately.
        mIabHelper.startSetup(result -> {
            mIsSetup = true;
            invalidate();
        });
    }

    public void invalidate() {
        // Calls made before setup, while logged out, or during a running query are dropped rather
        // than queued, so a caller must invoke invalidate again later.
        if (!mIsInUpdating && mIsSetup && App.get().isLoggedIn()) {
            mIsInUpdating = true;

            // The blocking query runs on mInAppScheduler and its result is handled on the main
            // thread, where the fields and subjects are updated.
            Observable.fromCallable(() -> mIabHelper.queryInventory(
                    true,
                    CoinsProduct.getAvailableSku(),
                    SubscriptionProduct.getAvailableSku()
            ))
                    .subscribeOn(mInAppScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(inventory -> {
                        // Catalogue lists are published before pending coin purchases are resent.
                        updateCoins(inventory);
                        updateSubscriptions(inventory);
                        consumePurchases(inventory);

                        mIsInUpdating = false;
                    }, error -> {
                        log.w("error, while invalidating inventory", error);
                        mIsInUpdating = false;
                    });


            // Purchases stored by earlier sendPurchaseToServer calls that never reached onBought
            // are sent again with no UI callbacks; this runs alongside the inventory query, not
            // after it.
            mPurchaseStorage.load()
                    .subscribe(purchases -> {
                        for (Purchase purchase : purchases) {
                            sendPurchaseToServer(purchase, null);
                        }
                    });
        }
    }

    /**
     * Builds one CoinsProduct per available coin SKU, in the order getAvailableSku returns them,
     * from the queried SkuDetails.
     */
    private void updateCoins(Inventory inv) {
        List<String> coinsSku = CoinsProduct.getAvailableSku();
        List<CoinsProduct> coins = new ArrayList<>();

        for (String sku : coinsSku) {
            SkuDetails skuDetails = inv.getSkuDetails(sku);
            coins.add(CoinsProduct.createFromSkuDetails(skuDetails));
        }

        mCoins = coins;
        mCoinsObservable.onNext(coins);
    }

    /**
     * Same as updateCoins but wraps each SkuDetails in a SubscriptionProduct.
     */
    private void updateSubscriptions(Inventory inv) {
        List<String> subscriptionSku = SubscriptionProduct.getAvailableSku();
        List<SubscriptionProduct> subscriptions = new ArrayList<>();

        for (String sku : subscriptionSku) {
            SkuDetails skuDetails = inv.getSkuDetails(sku);
            subscriptions.add(new SubscriptionProduct(skuDetails));
        }

        mSubscriptions = subscriptions;
        mSubscriptionObservable.onNext(subscriptions);
    }

    /**
     * Only coin SKUs are checked, so an owned coin purchase left unconsumed is posted to the
     * server again; owned subscriptions are not resent here.
     */
    private void consumePurchases(Inventory inventory) {
        List<String> skus = CoinsProduct.getAvailableSku();
        for (String sku : skus) {
            if (inventory.hasPurchase(sku)) {
                Purchase purchase = inventory.getPurchase(sku);
                log.d("purchase: " + purchase);
                sendPurchaseToServer(purchase, null);
            }
        }
    }

    public void sendPurchaseToServer(Purchase purchase, RequestUiCallbacks<BillingResponse> callbacks) {
        // Stored before the request, so if the request fails the purchase stays stored and is
        // resent on the next invalidate.
        mPurchaseStorage.store(purchase);

        // A null callbacks argument becomes the empty implementation so the handlers below never
        // need null checks.
        final RequestUiCallbacks<BillingResponse> callbacksInner = callbacks == null
                ? RequestUiCallbacks.empty()
                : callbacks;

        PostGooglePurchaseRequest.create()
                .token(mStorage.getSession().getToken())
                .payload(purchase.getOriginalJson())
                .signature(purchase.getSignature())
                .type(purchase.getPurchaseType())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(callbacksInner::showProgress)
                .onError(error -> {
                    // The stored purchase is left in place here, which keeps it eligible for a
                    // retry.
                    log.w("sendPurchaseToServer: onError: %s", error);
                    callbacksInner.hideProgress();
                    callbacksInner.sendError(error);
                })
                .onResult(response -> consumePurchaseIfNeed(purchase, response, callbacksInner))
                .build()
                .send();
    }

    /**
     * The two renewable premium SKUs skip consumption; every other SKU is consumed through
     * IabHelper first, and if consuming fails onBought never runs, so the purchase remains stored.
     */
    private void consumePurchaseIfNeed(Purchase purchase, BillingResponse response, RequestUiCallbacks<BillingResponse> callbacksInner) throws Exception {
        String sku = purchase.getSku();

        switch (sku) {
            case "premium.month.renewable":
                onBought(purchase, response, callbacksInner);
                break;

            case "premium.trial.renewable":
                onBought(purchase, response, callbacksInner);
                break;

            default:
                consumePurchase(purchase)
                        .subscribe(
                                ok -> onBought(purchase, response, callbacksInner),
                                error -> {
                                    callbacksInner.hideProgress();
                                    callbacksInner.sendError(new Error("Client_BILLING_ERROR", "Error while consuming purchase, " + error.getMessage()));
                                }
                        );
                break;
        }
    }

    // called once the purchase has been fully processed
    private void onBought(Purchase purchase, BillingResponse response, RequestUiCallbacks<BillingResponse> callbacksInner) throws Exception {
        // Notification comes first, then the stored copy is removed, the current user is
        // refreshed, and only then are the callbacks told about the result.
        notifyBought(purchase, response);
        mPurchaseStorage.remove(purchase);
        App.getAppComponent().userManager().updateCurrentUser();
        callbacksInner.hideProgress();
        callbacksInner.sendResult(response);
    }

    private void notifyBought(Purchase purchase, BillingResponse response) {
        // The first linked user's paid coin balance is used as the new total shown in coin
        // notifications.
        User user = response.getLinked().getUsers().get(0);

        String sku = purchase.getSku();
        // Example: SKU "coins.600" shows showCoinsAddedNotification(600, balance); there is no
        // default branch, so any SKU not listed gets no notification.
        switch (sku) {
            case "premium.trial.renewable":
            case "premium.month.renewable":
                mNotificationsManager.showPremiumActivatedNotification();
                break;

            case "coins.100":
                mNotificationsManager.showCoinsAddedNotification(100, user.getPaid().getCoins());
                break;

            case "coins.600":
                mNotificationsManager.showCoinsAddedNotification(600, user.getPaid().getCoins());
                break;

            case "coins.3000":
                mNotificationsManager.showCoinsAddedNotification(3000, user.getPaid().getCoins());
                break;
        }
    }

    /**
     * Cold observable: consume runs only on subscription, on mInAppScheduler, emitting true on
     * success or an error if consume throws, delivered on the main thread.
     */
    public Observable<Boolean> consumePurchase(Purchase purchase) {
        return Observable.fromCallable(() -> {
            mIabHelper.consume(purchase);
            return true;
        })
                .subscribeOn(mInAppScheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void showSubscriptionFlow(Activity activity, String sku, RequestUiCallbacks<Purchase> listener) {
        // The purchase flow is launched only after the server check returns a result; if the check
        // fails the listener receives the error and no flow starts.
        checkPayment(sku, listener, () -> {
            try {
                mIabHelper.launchSubscriptionPurchaseFlow(
                        activity,
                        sku,
                        REQUEST_SUBSCRIPTION,
                        (result, purchase) -> sendPurchaseResult(result, purchase, listener)
                );
            } catch (IabHelper.IabAsyncInProgressException e) {
                // When another flow is already running this is only logged; the listener gets no
                // error.
                log.w("error while try to launch subscription purchase flow", e);
            }
        });
    }

    public void showPurchaseFlow(Activity activity, String sku, String payload, RequestUiCallbacks<Purchase> listener) {
        // Same sequence as showSubscriptionFlow, but launches a one-time purchase carrying the
        // given payload.
        checkPayment(sku, listener, () -> {
            try {
                mIabHelper.launchPurchaseFlow(
                        activity,
                        sku,
                        REQUEST_PURCHASE,
                        payload,
                        (result, purchase) -> sendPurchaseResult(result, purchase, listener)
                );
            } catch (IabHelper.IabAsyncInProgressException e) {
                log.w("error while try to launch purchase flow", e);
            }
        });
    }

    /**
     * The server response value is ignored; any result runs actionOnResult, while progress start,
     * end and errors go straight to the listener.
     */
    private void checkPayment(String sku, RequestUiCallbacks listener, Action actionOnResult) {
        GetCheckPaymentsRequest.create()
                .productId(sku)
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(listener::showProgress)
                .onProgressEnd(listener::hideProgress)
                .onError(listener::sendError)
                .onResult(e -> actionOnResult.run())
                .build()
                .send();
    }

    /**
     * Any unsuccessful IabResult is reported as the same generic Client_INNER_ERROR, and an
     * exception thrown by the listener is caught and logged instead of propagating.
     */
    private void sendPurchaseResult(IabResult result, Purchase info, RequestUiCallbacks<Purchase> listener) {
        try {
            if (result.isSuccess()) {
                listener.sendResult(info);
            } else {
                listener.sendError(new Error("Client_INNER_ERROR", "Something went wrong"));
            }
        } catch (Exception e) {
            log.w("something went wrong, while send purchase to ui", e);
        }
    }

    /**
     * Returns the list from the last inventory load, or an empty list before one has completed.
     */
    public List<CoinsProduct> getCoins() {
        return mCoins;
    }

    public Observable<List<CoinsProduct>> observeCoins() {
        return mCoinsObservable;
    }

    public List<SubscriptionProduct> getSubscriptions() {
        return mSubscriptions;
    }

    public Observable<List<SubscriptionProduct>> observeSubscription() {
        return mSubscriptionObservable;
    }

    /**
     * Forwards to IabHelper, which is how a launched flow delivers its outcome to
     * sendPurchaseResult.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mIabHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
