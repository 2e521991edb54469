package dating.astory.testing;

import java.util.UUID;

import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.user.User;
import dating.astory.network.request.purchases.PostGooglePurchaseRequest;
import dating.astory.util.billing.Purchase;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * Setup for paid paths: a paid Google purchase posted to the server as InAppManager posts it
 * (PostGooglePurchaseRequest), then the signed-in app told to fetch its user again.
 */
public final class Payments {

    private Payments() {
    }

    /** Credits the product's coins (e.g. "coins.100") and waits until the app knows the balance. */
    public static void buyCoins(Session who, String productId) {
        int before = paid(who).getCoins();
        pay(who, productId, Purchase.PurchaseType.COINS);
        App.getAppComponent().userManager().updateCurrentUser();
        waitFor(() -> paid(who).getCoins() > before);
        assertTrue(paid(who).getCoins() > before);
    }

    /** Activates a month of premium and waits until the app knows it. */
    public static void buyPremium(Session who) {
        pay(who, "premium.month.renewable", Purchase.PurchaseType.SUBSCRIPTION);
        App.getAppComponent().userManager().updateCurrentUser();
        waitFor(() -> paid(who).isPremium());
        assertTrue(paid(who).isPremium());
    }

    /** Posts a paid Google purchase of the product to the server, as InAppManager does. */
    public static void pay(Session who, String productId, Purchase.PurchaseType type) {
        run(PostGooglePurchaseRequest.create().token(who.getToken()).type(type)
                .payload("{\"orderId\":\"GPA." + UUID.randomUUID() + "\",\"productId\":\"" + productId
                        + "\",\"purchaseToken\":\"" + UUID.randomUUID() + "\",\"purchaseState\":0}")
                .signature("signature")
                .api(App.getAppComponent().api()));
    }

    private static User.Paid paid(Session who) {
        User user = App.getAppComponent().userManager().getUser(who.getUserId());
        return user == null || user.getPaid() == null ? new User.Paid() : user.getPaid();
    }
}
