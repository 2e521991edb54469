/*
 * Checks what the app keeps across a process restart and what GooglePurchaseStorage keeps. A
 * second component built through DaggerAppComponent shares no memory with the running one. It must
 * therefore read back the auth that saveAuth wrote and find nothing after logout. The class does
 * not extend AppTest, so the first test starts its own AppServer for the one sign-in request.
 */
package dating.astory.storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import dating.astory.app.App;
import dating.astory.app.AppModule;
import dating.astory.app.DaggerAppComponent;
import dating.astory.model.auth.AuthResponse;
import dating.astory.model.user.User;
import dating.astory.network.NetworkModule;
import dating.astory.network.ServerOverrideInterceptor;
import dating.astory.network.request.AuthRequest;
import dating.astory.storage.purchases.GooglePurchaseStorage;
import dating.astory.util.billing.Purchase;
import server.AppServer;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the app keeps on the device: the session and the current user, and pending Google purchases. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void sessionAndUserOutliveTheProcessUntilLogout() throws Exception {
        AppServer server = AppServer.start();
        // The property points the app's requests at the test server; the finally block clears it
        // and shuts the server down even if sign-in fails.
        System.setProperty(ServerOverrideInterceptor.PROPERTY, server.url());
        Storage storage = App.getAppComponent().storage();
        AuthResponse auth;
        try {
            // cache(storage::saveAuth) saves the answer the way the app's sign-in does.
            auth = run(AuthRequest.create().social("facebook").token("facebook-token-gina")
                    .api(App.getAppComponent().api()).cache(storage::saveAuth));
        } finally {
            System.clearProperty(ServerOverrideInterceptor.PROPERTY);
            server.shutdown();
        }
        User user = auth.getUser();
        assertTrue(App.get().isLoggedIn());

        // A new run reads both back from disk.
        Storage nextRun = newRunStorage();
        assertEquals(auth.getSession().getToken(), nextRun.getSession().getToken());
        assertEquals(auth.getSession().getUserId(), nextRun.getSession().getUserId());
        assertEquals(user.getId(), nextRun.getCurrentUser().getId());
        assertEquals(user.getName(), nextRun.getCurrentUser().getName());

        storage.logout();
        assertFalse(App.get().isLoggedIn());
        // After logout, a fresh component finds neither a session nor a user.
        Storage afterLogout = newRunStorage();
        assertNull(afterLogout.getSession());
        assertNull(afterLogout.getCurrentUser());
    }

    @Test
    public void pendingGooglePurchaseIsKeptUntilRemoved() {
        GooglePurchaseStorage purchases = new GooglePurchaseStorage(App.get());
        // The purchase time is in milliseconds and is checked back unchanged below.
        purchases.store(new Purchase("inapp", "order-1", "dating.astory", "coins.600", 1500000000000L, 0,
                "payload-1", "token-1", "{\"orderId\":\"order-1\"}", "signature-1", false));

        List<Purchase> stored = load(purchases);
        assertEquals(1, stored.size());
        Purchase purchase = stored.get(0);
        assertEquals("coins.600", purchase.getSku());
        assertEquals("payload-1", purchase.getDeveloperPayload());
        assertEquals("token-1", purchase.getToken());
        assertEquals(1500000000000L, purchase.getPurchaseTime());
        // The stored coins purchase comes back typed as COINS.
        assertEquals(Purchase.PurchaseType.COINS, purchase.getPurchaseType());

        purchases.remove(purchase);
        // Removing by the object that was loaded back empties the store.
        assertTrue(load(purchases).isEmpty());
    }

    private static List<Purchase> load(GooglePurchaseStorage purchases) {
        AtomicReference<List<Purchase>> loaded = new AtomicReference<>();
        // load is asynchronous; the first emitted list is captured in an AtomicReference.
        purchases.load().subscribe(loaded::set);
        // Waits only for null to change, so an empty list also ends the wait.
        waitFor(() -> loaded.get() != null);
        return loaded.get();
    }

    /** The storage a fresh process builds, as App.buildAppComponent does. */
    private static Storage newRunStorage() {
        // A component built like the app's own, with its own module instances.
        return DaggerAppComponent.builder()
                .appModule(new AppModule(App.get()))
                .networkModule(new NetworkModule("http://localhost/"))
                .build()
                .storage();
    }
}
