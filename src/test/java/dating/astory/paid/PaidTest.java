/*
 * Exercises the premium, coin-shop and promote flows against a billing service bound through
 * Robolectric's shadow application, in two variants: the plain InAppBillingService, whose buy tap
 * is expected to end in an error toast, and the nested PaidStore. PaidStore records what is being
 * bought, hands a purchase result back to the activity and keeps owned purchases until the app
 * consumes them. Most tests open a paid screen from the profile tab through open, drive it with
 * clicks and then read the user's paid state from the server with serverUser. bindStore runs
 * before any screen opens, so the app's bind finds the chosen service.
 */
package dating.astory.paid;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.InAppManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.model.auth.Session;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.model.user.User;
import dating.astory.network.request.GetUserRequest;
import dating.astory.testing.AppTest;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.paid.billing.PremiumActivity;
import dating.astory.ui.paid.promote.PromoteActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static dating.astory.testing.Screens.shown;
import static dating.astory.testing.Screens.startNext;
import static dating.astory.testing.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Premium, coins, the paid catalog and balances at start: with Google Play's billing
 * stand-in bound as Android binds it (unpaid), and with a store whose buyer pays (test code only).
 */
public class PaidTest extends AppTest {

    @Test
    public void premiumShowsItsPriceAndTheUnpaidStoreCancels() {
        // The base service is bound here, and the test expects the buy tap to end in the generic
        // error toast with no premium on the server.
        bindStore(new InAppBillingService());
        PremiumActivity premium = open(R.id.activate, PremiumActivity.class);
        // Waiting for the price text makes sure the product details have loaded before the buy
        // button is tapped.
        waitForText(premium, "$9.99 per month");

        click(shown(premium, R.id.buyPremium));

        // The toast is posted asynchronously, so waitFor polls until one exists before its text is
        // compared.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(serverUser().getPaid().isPremium());
    }

    @Test
    public void paidPremiumIsActivatedOnTheServer() throws Exception {
        PaidStore store = new PaidStore();
        bindStore(store);
        PremiumActivity premium = open(R.id.activate, PremiumActivity.class);
        waitForText(premium, "$9.99 per month");

        click(shown(premium, R.id.buyPremium));
        // handBackPurchase waits for the buy intent to be launched, records the purchase in the
        // store and delivers it to the activity's result handler; the screen finishing and the
        // server's premium flag are the expected outcome.
        store.handBackPurchase(premium);

        waitFor(premium::isFinishing);
        assertTrue(premium.isFinishing());
        assertTrue(serverUser().getPaid().isPremium());
    }

    @Test
    public void coinShopListsThreeProductsAndTheUnpaidStoreCancels() {
        bindStore(new InAppBillingService());
        BuyCoinsActivity shop = open(R.id.addCoins, BuyCoinsActivity.class);
        waitForText(shop, "$0.99");
        waitForText(shop, "$4.99");
        waitForText(shop, "$19.99");

        click(shown(shop, R.id.coinsButton1));

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // The server balance staying at 0 shows the cancelled buy credited nothing.
        assertEquals(0, serverUser().getPaid().getCoins());
    }

    @Test
    public void paidCoinsAreCreditedOnTheServer() throws Exception {
        PaidStore store = new PaidStore();
        bindStore(store);
        BuyCoinsActivity shop = open(R.id.addCoins, BuyCoinsActivity.class);
        waitForText(shop, "$4.99");

        click(shown(shop, R.id.coinsButton2));
        store.handBackPurchase(shop);

        // consumePurchase is the only thing that removes a token, so an empty map means the app
        // consumed the one purchase made here; the coin balance is read only after that.
        waitFor(() -> store.owned.isEmpty());
        assertTrue("bought coins are consumed", store.owned.isEmpty());
        // The second coin product credits 600 coins on the server.
        assertEquals(600, serverUser().getPaid().getCoins());
    }

    @Test
    public void catalogAndBalancesAreSyncedAtStart() throws Exception {
        // Coins bought on a run that stopped before the server heard of them.
        PaidStore store = new PaidStore();
        // own adds a coins.100 purchase before the store is bound, so getPurchases reports it at
        // start-up as a purchase the server never heard of.
        store.own("inapp", "coins.100");
        bindStore(store);
        // signIn returns the session that postPhoto uses to put a post on the server, which the
        // boost at the end needs.
        postPhoto(signIn("facebook-token-ann", "1990-07-15"));

        NavigationActivity home = launch();

        InAppManager inApp = App.getAppComponent().getInAppManager();
        PurchaseManager purchases = App.getAppComponent().getPurchaseManager();
        AtomicReference<PurchaseItems> catalog = new AtomicReference<>();
        // The catalog arrives asynchronously, and the subscription stores the latest emitted value
        // so the wait below can see it.
        purchases.observePurchaseItems().subscribe(catalog::set);
        // One wait covers three start-up effects: the resent purchase consumed, the catalog
        // received and the user's purchases loaded.
        waitFor(() -> store.owned.isEmpty() && catalog.get() != null && purchases.getUserPurchasesItems() != null);
        // The billing service's details are expected to yield three coin products and two
        // subscriptions.
        assertEquals(3, inApp.getCoins().size());
        assertEquals(2, inApp.getSubscriptions().size());
        // The catalog from the server prices a chat unlock at 50.
        assertEquals(50, catalog.get().getChatsUnlock().getPrice());
        assertNotNull(purchases.getUserPurchasesItems());
        assertTrue("resent coins are consumed", store.owned.isEmpty());
        // The resent coins.100 purchase credits exactly 100 coins on the server.
        assertEquals(100, serverUser().getPaid().getCoins());

        // The app knows the resent coins: an hour's boost of my post is bought without the shop.
        waitFor(() -> storage().getCurrentUser().getPaid().getCoins() == 100);
        assertEquals(100, storage().getCurrentUser().getPaid().getCoins());
        // This open overload takes the running home screen, so there is no second sign-in or
        // launch.
        PromoteActivity promote = open(home, R.id.getMore, PromoteActivity.class);
        click(promote.findViewById(R.id.buy));
        waitFor(promote::isFinishing);
        assertTrue(promote.isFinishing());
        assertTrue(serverUser().getPaid().isFeedBoosted());
    }

    /** Binds the billing service the way Android binds Google Play's for IabHelper. */
    private static void bindStore(InAppBillingService service) {
        // The action and package must match the intent the billing helper binds with, or the app
        // would get no service.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Robolectric hands the given service to bindService calls that match this intent.
        shadowOf(App.get()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), service);
    }

    /** Signs Ann in, opens her profile tab and taps the button that opens the paid screen. */
    private <T extends Activity> T open(int button, Class<T> screen) {
        // Each call signs in the same fixed account and launches a fresh navigation screen.
        signIn("facebook-token-ann", "1990-07-15");
        return open(launch(), button, screen);
    }

    private <T extends Activity> T open(NavigationActivity activity, int button, Class<T> screen) {
        tab(activity, "Profile");
        // The button can exist before the tab shows it, so the wait requires it to be shown before
        // the click.
        waitFor(() -> activity.findViewById(button) != null && activity.findViewById(button).isShown());
        click(shown(activity, button));
        // startNext returns the activity of the given class that the click started.
        return startNext(activity, screen);
    }

    private static User serverUser() {
        Session session = storage().getSession();
        // The user is read fresh from the server through the stored session, so assertions see
        // server state rather than the app's cache.
        return run(GetUserRequest.create().session(session).userId(session.getUserId()).api(api())).getUser();
    }

    /**
     * Google Play's billing service for a person who pays: the stand-in's products, and every
     * buy screen ends paid. Lives among the tests only.
     */
    private static final class PaidStore extends InAppBillingService {

        /**
         * The map is read and changed both by the test and by the app's billing calls, which is
         * why it is a concurrent map.
         */
        final Map<String, String[]> owned = new ConcurrentHashMap<>();   // purchase token -> type, JSON
        /**
         * Set by getBuyIntent and read by handBackPurchase, so a buy intent must be requested
         * before a purchase is handed back.
         */
        private String mBuyingSku, mBuyingType, mBuyingPayload;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            mBuyingSku = sku;
            mBuyingType = type;
            mBuyingPayload = developerPayload;
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            // The pending intent only has to exist for the app to launch it; handBackPurchase
            // supplies the result itself.
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(App.get(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            // Only purchases of the requested type are returned, each paired with a fixed
            // signature string at the same index.
            for (String[] purchase : owned.values()) {
                if (purchase[0].equals(type)) {
                    data.add(purchase[1]);
                    signatures.add("signature");
                }
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", 0);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Returns 0 when the token was owned and is now removed, 8 otherwise; this removal is
            // what empties owned for the tests' waits.
            return owned.remove(purchaseToken) != null ? 0 : 8;
        }

        String own(String type, String sku) throws JSONException {
            // Tokens are numbered from the map's size, e.g. the first purchase in an empty store
            // gets purchase-token-1.
            String token = "purchase-token-" + (owned.size() + 1);
            // The payload of the last buy intent is echoed, or an empty string when none was
            // requested, as for a purchase owned before binding; autoRenewing is true only for the
            // subs type.
            String json = new JSONObject().put("orderId", "order-" + token).put("packageName", App.get().getPackageName())
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", mBuyingPayload == null ? "" : mBuyingPayload)
                    .put("purchaseToken", token).put("autoRenewing", "subs".equals(type)).toString();
            owned.put(token, new String[]{type, json});
            return json;
        }

        /** The store's buy screen (started by the app for its result) ends with the purchase made. */
        void handBackPurchase(Activity activity) throws JSONException {
            // The app launches the buy intent as an intent sender for a result; waiting for that
            // request gives the request code to answer with.
            waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
            assertNotNull("the buy screen was not opened", shadowOf(activity).getLastIntentSenderRequest());
            Intent data = new Intent()
                    .putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", own(mBuyingType, mBuyingSku))
                    .putExtra("INAPP_DATA_SIGNATURE", "signature");
            // Answering with the app's own request code and RESULT_OK routes the purchase JSON to
            // the activity's result handler.
            shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                    Activity.RESULT_OK, data);
            // Pending work is run so the app's handling of the result gets going before the
            // caller's waits.
            idle();
        }
    }
}
