/*
 * Wraps the Play billing service binder in a small amount of state. startSetup binds to the
 * service, and setUp checks in-app and subscription support before it publishes the service in
 * mService. queryInventory and consume then read that service and turn every non-OK answer into an
 * IabException. The two launch methods record one pending flow, which handleActivityResult ends
 * once the caller forwards the activity result. createPurchase parses purchases from the store
 * JSON, and queryInventory collects them in an Inventory keyed by SKU.
 */
package dating.astory.util.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import dating.astory.util.log.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API version 3): binds to it, lists owned
 * purchases and store prices, runs purchase flows and consumes bought items.
 *
 * Without a billing service on the device, setup reports a failed result and every later call
 * fails: queryInventory and consume throw, purchase flows end with a failed result.
 */
public class IabHelper {

    private static final LogManager log = new LogManager("IabHelper");

    /**
     * This constant is package-visible so IabResult.isSuccess can compare against it; the other
     * response codes are used only inside this class.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /**
     * Every service call passes this version, and setUp fails when the service does not support it
     * for in-app items.
     */
    private static final int API_VERSION = 3;

    /**
     * These are the item type strings the service expects; ITEM_TYPE_SUBS matches the constant
     * Purchase uses to classify stored rows.
     */
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Setting the package on the bind intent limits the bind to the Play Store app's service.
     */
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String VENDING_PACKAGE = "com.android.vending";

    /**
     * Keys of the Bundles and intents exchanged with the billing service.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    private static final String DETAILS_LIST = "DETAILS_LIST";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * info is null unless result is a success.
         */
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * Thrown when a purchase flow is started while another one still waits for its activity
     * result.
     */
    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Thrown by queryInventory and consume when the billing service is missing or refuses.
     */
    public static class IabException extends Exception {
        /**
         * The result's text becomes the exception message, so the response code shows up wherever
         * the exception is logged.
         */
        IabException(IabResult result, Throwable cause) {
            super(result.toString(), cause);
        }
    }

    private final Context mContext;

    // Set on the main thread, read by the query and consume calls on InAppManager's worker thread.
    private volatile IInAppBillingService mService;
    /**
     * setUp writes this flag before the volatile write of mService, so a thread that reads a
     * non-null service also sees the flag's value.
     */
    private volatile boolean mSubscriptionsSupported;

    // The running purchase flow; main thread only.
    private boolean mAsyncInProgress;
    /**
     * This is the request code of the pending flow; handleActivityResult ignores results carrying
     * any other code.
     */
    private int mRequestCode;
    /**
     * The item type of the pending flow, stored in the Purchase that handleActivityResult builds.
     */
    private String mPurchasingItemType;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The app passes a null key: purchase signatures are not checked on the device, the server
     * checks every purchase it is sent.
     */
    public IabHelper(Context context, String base64PublicKey) {
        mContext = context;
    }

    /**
     * Binds to the billing service. The listener gets the result once the service has answered,
     * or at once when there is nothing to bind to.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        // The intent targets the billing bind action inside the Play Store package only.
        Intent intent = new Intent(BIND_ACTION);
        intent.setPackage(VENDING_PACKAGE);

        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface wraps the binder, and setUp publishes the service only after both
                // support checks have returned.
                IabResult result = setUp(IInAppBillingService.Stub.asInterface(binder));
                log.i("setup finished: %s", result);
                // This runs on the main thread, where Android delivers ServiceConnection
                // callbacks.
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Later queries, consumes and purchase flows then fail as "not set up" until the
                // service connects again and setUp succeeds.
                mService = null;
            }
        };

        // bindService returns false when nothing matches the intent. The connection callbacks
        // never run in that case, so the listener is told here instead.
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device");
            log.w("setup failed: %s", result);
            listener.onIabSetupFinished(result);
        }
    }

    private IabResult setUp(IInAppBillingService service) {
        // asInterface gives null for a null binder, which is reported as billing unavailable.
        if (service == null) {
            return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device");
        }

        String packageName = mContext.getPackageName();
        try {
            // In-app support is required; its failure code is passed on unchanged, so the caller
            // sees the service's own reason.
            int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "In-app billing v3 is not supported");
            }
            // Subscription support is optional: a refusal only leaves the flag false, and
            // queryInventory and launchFlow check that flag.
            mSubscriptionsSupported = service.isBillingSupported(API_VERSION, packageName,
                    ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
        } catch (RemoteException e) {
            log.w("setup: remote exception", e);
            return new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Remote exception during setup");
        }

        // The service is set only after both checks returned, so a failed setUp does not publish
        // this service.
        mService = service;
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful");
    }

    /**
     * Blocking; run it off the main thread. Lists the owned purchases and, if querySkuDetails is
     * set, the store listings of the given SKUs. Subscriptions are left out where the service
     * does not support them.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus,
                                    List<String> moreSubsSkus) throws IabException {
        // The service is read once into a local, so a disconnect on the main thread midway does
        // not change the reference used by the calls below.
        IInAppBillingService service = getService();
        Inventory inventory = new Inventory();
        try {
            // Each step adds to the same inventory; a step that fails throws, and the partly
            // filled inventory is dropped.
            queryPurchases(service, inventory, ITEM_TYPE_INAPP);
            if (querySkuDetails) {
                querySkuDetails(service, inventory, ITEM_TYPE_INAPP, moreItemSkus);
            }
            if (mSubscriptionsSupported) {
                queryPurchases(service, inventory, ITEM_TYPE_SUBS);
                if (querySkuDetails) {
                    querySkuDetails(service, inventory, ITEM_TYPE_SUBS, moreSubsSkus);
                }
            }
        } catch (RemoteException e) {
            // Binder failures, including a dead service object (DeadObjectException is a
            // RemoteException), surface as IabException with the generic error code.
            throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Remote exception while querying inventory"), e);
        } catch (JSONException e) {
            // This is reached when a purchase or listing is not JSON or lacks productId, the only
            // field read with getString; all others use opt methods.
            throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Bad JSON while querying inventory"), e);
        }
        return inventory;
    }

    private void queryPurchases(IInAppBillingService service, Inventory inventory, String itemType)
            throws RemoteException, JSONException, IabException {
        // A null token asks for the first page.
        String continuationToken = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), itemType,
                    continuationToken);
            int response = getResponseCode(owned);
            ArrayList<String> data = owned.getStringArrayList(PURCHASE_DATA_LIST);
            ArrayList<String> signatures = owned.getStringArrayList(SIGNATURE_LIST);
            // The two lists are index-aligned, purchase i with signature i, so differing sizes
            // count as a failed reply. An OK code with bad lists is reported as
            // BILLING_RESPONSE_RESULT_ERROR, so the result is never a success.
            if (response != BILLING_RESPONSE_RESULT_OK || data == null || signatures == null
                    || data.size() != signatures.size()) {
                throw new IabException(new IabResult(response == BILLING_RESPONSE_RESULT_OK
                        ? BILLING_RESPONSE_RESULT_ERROR : response,
                        "Error querying owned " + itemType + " items"), null);
            }
            for (int i = 0; i < data.size(); i++) {
                // Inventory keys purchases by SKU, so a SKU listed twice keeps only the later
                // purchase.
                inventory.addPurchase(createPurchase(itemType, data.get(i), signatures.get(i)));
            }
            // An empty or missing token ends the loop. With two pages, for example, the second
            // getPurchases call passes the token from the first page and gets none back.
            continuationToken = owned.getString(CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continuationToken));
    }

    private void querySkuDetails(IInAppBillingService service, Inventory inventory,
                                 String itemType, List<String> skus)
            throws RemoteException, JSONException, IabException {
        // With no SKUs to ask about, the service is not called, and the inventory has no listings
        // of this type.
        if (skus == null || skus.isEmpty()) {
            return;
        }
        Bundle query = new Bundle();
        // The list is copied because Bundle.putStringArrayList takes only an ArrayList.
        query.putStringArrayList(ITEM_ID_LIST, new ArrayList<>(skus));

        Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, query);
        int response = getResponseCode(details);
        ArrayList<String> detailsList = details.getStringArrayList(DETAILS_LIST);
        if (response != BILLING_RESPONSE_RESULT_OK || detailsList == null) {
            throw new IabException(new IabResult(response == BILLING_RESPONSE_RESULT_OK
                    ? BILLING_RESPONSE_RESULT_ERROR : response,
                    "Error querying " + itemType + " sku details"), null);
        }
        for (String json : detailsList) {
            // Each listing is keyed by its productId; a later listing with the same id replaces
            // the earlier one.
            inventory.addSkuDetails(new SkuDetails(json));
        }
    }

    /**
     * Blocking; run it off the main thread. Throws unless the service has consumed the purchase.
     */
    public void consume(Purchase purchase) throws IabException {
        IInAppBillingService service = getService();
        String sku = purchase.getSku();
        String token = purchase.getToken();
        // This check runs before any service call, because the token is all that consumePurchase
        // receives to identify the purchase.
        if (TextUtils.isEmpty(token)) {
            throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Purchase of " + sku + " has no token"), null);
        }
        try {
            // consumePurchase returns a bare response code, not a Bundle, so getResponseCode is
            // not involved.
            int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(new IabResult(response, "Error consuming " + sku), null);
            }
        } catch (RemoteException e) {
            throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Remote exception while consuming " + sku), e);
        }
        log.d("consumed %s", sku);
    }

    private IInAppBillingService getService() throws IabException {
        // This is the single volatile read; callers use the returned reference for the rest of
        // their work.
        IInAppBillingService service = mService;
        if (service == null) {
            throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service is not set up"), null);
        }
        return service;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   String developerPayload, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        launchFlow(activity, sku, ITEM_TYPE_INAPP, requestCode, developerPayload, listener);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        // Subscriptions are started without a developer payload.
        launchFlow(activity, sku, ITEM_TYPE_SUBS, requestCode, null, listener);
    }

    /**
     * Opens the store's buy screen; its outcome comes back through handleActivityResult. When the
     * screen can't be opened, the listener gets a failed result at once.
     */
    private void launchFlow(Activity activity, String sku, String itemType, int requestCode,
                            String developerPayload, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        // This check comes first, so a second flow cannot overwrite the pending flow's request
        // code and listener. The caller gets the exception, and the listener is not called.
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't buy " + sku
                    + ": another purchase flow is in progress");
        }

        IInAppBillingService service = mService;
        // Every branch that does not open the buy screen sets failure, which is reported to the
        // listener at the end.
        IabResult failure;
        if (service == null) {
            failure = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service is not set up");
        } else if (ITEM_TYPE_SUBS.equals(itemType) && !mSubscriptionsSupported) {
            // The buy intent request is skipped entirely when setUp found subscriptions
            // unsupported.
            failure = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Subscriptions are not available");
        } else {
            try {
                Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, mContext.getPackageName(),
                        sku, itemType, developerPayload);
                int response = getResponseCode(buyIntentBundle);
                // A missing PendingIntent counts as a failure even when the response code is OK.
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
                if (response != BILLING_RESPONSE_RESULT_OK || pendingIntent == null) {
                    failure = new IabResult(response == BILLING_RESPONSE_RESULT_OK
                            ? BILLING_RESPONSE_RESULT_ERROR : response, "Unable to buy " + sku);
                } else {
                    // The flow state is recorded before the buy screen starts, so
                    // handleActivityResult can match the result that comes back with this request
                    // code.
                    mAsyncInProgress = true;
                    mRequestCode = requestCode;
                    mPurchasingItemType = itemType;
                    mPurchaseListener = listener;
                    // No fill-in intent extras or flags are added to the store's PendingIntent.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                            requestCode, new Intent(), 0, 0, 0);
                    // On this path the listener is called later, from handleActivityResult, not
                    // here.
                    return;
                }
            } catch (RemoteException e) {
                failure = new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                        "Remote exception while starting the purchase of " + sku);
            } catch (IntentSender.SendIntentException e) {
                // The flow state set before startIntentSenderForResult is undone, so a new
                // purchase can start; the stale request code is ignored while mAsyncInProgress is
                // false.
                mAsyncInProgress = false;
                mPurchaseListener = null;
                failure = new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                        "Failed to open the buy screen for " + sku);
            }
        }

        log.w("purchase flow failed: %s", failure);
        // Failures reach the listener synchronously, on the caller's thread, always with a null
        // purchase.
        listener.onIabPurchaseFinished(failure, null);
    }

    /**
     * Returns false for results of other requests. Otherwise ends the running purchase flow and
     * tells its listener the outcome: the purchase only when the store reports it bought.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Because mAsyncInProgress is required, a repeated result with the same code after the
        // flow has ended returns false.
        if (!mAsyncInProgress || requestCode != mRequestCode) {
            return false;
        }
        // The flow state is cleared before the listener runs, so the listener can start the next
        // purchase flow.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mAsyncInProgress = false;
        mPurchaseListener = null;

        IabResult result;
        Purchase purchase = null;
        if (resultCode != Activity.RESULT_OK) {
            // Any result code other than RESULT_OK is reported as a user cancel, code 1.
            result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase canceled");
        } else if (data == null) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "No data in purchase result");
        } else {
            // The billing response code comes from the intent extras; getResponseCode maps missing
            // extras to the error code.
            int response = getResponseCode(data.getExtras());
            String json = data.getStringExtra(PURCHASE_DATA);
            String signature = data.getStringExtra(DATA_SIGNATURE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                result = new IabResult(response, "Problem purchasing item");
            } else if (json == null || signature == null) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "No purchase data in result");
            } else {
                try {
                    // The JSON and signature are stored unchanged in the Purchase; no signature
                    // check happens here.
                    purchase = createPurchase(mPurchasingItemType, json, signature);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    // A parse failure still ends the flow, and the listener gets an error with no
                    // purchase.
                    result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Bad purchase data");
                }
            }
        }

        log.i("purchase finished: %s", result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * A missing or non-numeric code counts as an error.
     */
    private static int getResponseCode(Bundle bundle) {
        // Any Number type counts, so an Integer 0 and a Long 0 both read as success, while a
        // String "0" reads as error.
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        return code instanceof Number ? ((Number) code).intValue() : BILLING_RESPONSE_RESULT_ERROR;
    }

    /**
     * Builds the purchase record from the store's purchase JSON, keeping the JSON and its
     * signature as they came for the server to check.
     */
    private static Purchase createPurchase(String itemType, String json, String signature)
            throws JSONException {
        // Only productId is required. Other missing fields become "", 0 or false through the opt
        // methods, so a purchase without a purchaseToken gets an empty token, which consume
        // rejects.
        JSONObject object = new JSONObject(json);
        return new Purchase(
                itemType,
                object.optString("orderId"),
                object.optString("packageName"),
                object.getString("productId"),
                object.optLong("purchaseTime"),
                object.optInt("purchaseState"),
                object.optString("developerPayload"),
                object.optString("purchaseToken"),
                json,
                signature,
                object.optBoolean("autoRenewing")
        );
    }
}
