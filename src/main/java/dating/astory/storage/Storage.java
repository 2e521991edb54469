/*
 * Combines an in-memory cache with disk persistence behind one storage API. The constructor copies
 * the saved session, current user and purchase list from DiskStorage into MemoryStorage, and later
 * reads of those three are served from memory. Writes to those three go to memory first and then
 * to disk, so both stay in step and a restart can reload them. Tokens, scenarios, notifications,
 * first-time flags, promos, purchase items, premium counters and the onboarding flag skip the
 * cache and are read or written on disk at each call. logout clears the session, current user and
 * both tokens, and deletes the Google purchase storage.
 */
package dating.astory.storage;

import android.support.annotation.NonNull;

import dating.astory.model.auth.AuthResponse;
import dating.astory.model.auth.Session;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.notification.SimpleNotification;
import dating.astory.model.promo.Promo;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.model.purchases.UserPurchaseItems;
import dating.astory.model.user.User;
import dating.astory.storage.purchases.GooglePurchaseStorage;
import dating.astory.util.log.LogManager;

import hugo.weaving.DebugLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.Optional;

import javax.inject.Inject;

public class Storage {

    /**
     * Tag-scoped logger, used here only for the warning in logout.
     */
    private static final LogManager log = new LogManager("Storage");

    /**
     * Cache that holds the session, current user and purchase list; the getters for those three
     * read only from here.
     */
    private MemoryStorage mMemoryStorage;
    private DiskStorage mDiskStorage;
    /**
     * Only logout uses this, to call delete.
     */
    private GooglePurchaseStorage mGooglePurchaseStorage;

    @Inject
    @DebugLog
    Storage(final MemoryStorage memoryStorage, final DiskStorage diskStorage,
            final GooglePurchaseStorage purchaseStorage) {
        mMemoryStorage = memoryStorage;
        mDiskStorage = diskStorage;

        // The three loads run before anything can read from the cache, so a session, user or
        // purchase list saved in an earlier run is visible at once without another disk read.
        mMemoryStorage.setSession(mDiskStorage.loadSession());
        mMemoryStorage.setCurrentUser(mDiskStorage.loadCurrentUser());
        mMemoryStorage.setPurchases(mDiskStorage.loadPurchases());

        mGooglePurchaseStorage = purchaseStorage;
    }

    /**
     * The session and user from the response are written to memory first, so getSession and
     * getCurrentUser see them at once, and then to disk so the next construction restores them; a
     * null response throws.
     */
    public void saveAuth(AuthResponse authResponse) {
        mMemoryStorage.setSession(authResponse.getSession());
        mMemoryStorage.setCurrentUser(authResponse.getUser());

        mDiskStorage.saveSession(authResponse.getSession());
        mDiskStorage.saveCurrentUser(authResponse.getUser());
    }

    /**
     * Returns the cached value, which is null after logout or if nothing was loaded from disk at
     * construction.
     */
    public Session getSession() {
        return mMemoryStorage.getSession();
    }

    public User getCurrentUser() {
        return mMemoryStorage.getCurrentUser();
    }

    /**
     * Writes through to memory and to disk, so the change is also seen by the next Storage built.
     */
    public void setCurrentUser(User currentUser) {
        mMemoryStorage.setCurrentUser(currentUser);
        mDiskStorage.saveCurrentUser(currentUser);
    }

    /**
     * Read from disk on every call, with no cache; after logout the saved value is null.
     */
    public String getFacebookToken() {
        return mDiskStorage.loadFacebookToken();
    }

    public void setFacebookToken(String token) {
        mDiskStorage.saveFacebookToken(token);
    }

    public String getInsatgramToken() {
        return mDiskStorage.loadInstagramToken();
    }

    @DebugLog
    public void setInstagramToken(String instagramToken) {
        mDiskStorage.saveInstagramToken(instagramToken);
    }

    /**
     * The stream comes from MemoryStorage, and saveAuth, setCurrentUser and logout all set the
     * user there.
     */
    public Observable<User> getCurrentUserObserver() {
        return mMemoryStorage.getCurrentUserObserver();
    }

    public void setGreetingScenario(Scenario scenario) {
        mDiskStorage.saveGreetingScenario(scenario);
    }

    public void setIntroScenarios(List<Scenario> scenarios) {
        mDiskStorage.saveIntroScenarios(scenarios);
    }

    /**
     * A missing saved scenario becomes an empty Optional rather than null.
     */
    public Optional<Scenario> getGreetingScenario() {
        return Optional.ofNullable(mDiskStorage.loadGreetingScenario());
    }

    /**
     * A missing list becomes an immutable empty list, so a caller must copy it before adding
     * items.
     */
    public List<Scenario> getIntroScenarios() {
        List<Scenario> introScenarios = mDiskStorage.loadIntroScenarios();
        if(introScenarios == null) {
            return Collections.emptyList();
        }
        return introScenarios;
    }

    @NonNull
    public List<SimpleNotification> getNotifications() {
        // Unlike the scenario and promo getters, a missing list gives a new mutable ArrayList, so
        // a caller can add to it and pass it back to setNotifications.
        List<SimpleNotification> notifications = mDiskStorage.loadNotifications();
        return notifications == null
                ? new ArrayList<SimpleNotification>()
                : notifications;
    }

    public void setNotifications(List<SimpleNotification> notifications) {
        mDiskStorage.saveNotifications(notifications);
    }

    /**
     * Each is/set pair in this group reads or sets one flag on disk, and this class has no way to
     * reset a flag.
     */
    public boolean isFirstLaunch() {
        return mDiskStorage.isFirstLaunch();
    }
    public void setFirstLaunched() {
        mDiskStorage.setFirstLaunched();
    }

    public boolean isFirstChats() {
        return mDiskStorage.isFirstChats();
    }
    public void setFirstChats() {
        mDiskStorage.setFirstChats();
    }

    public boolean isFirstLike() {
        return mDiskStorage.isFirstLike();
    }
    public void setFirstLike() {
        mDiskStorage.setFirstLike();
    }

    public boolean isFirstQuestion() {
        return mDiskStorage.isFirstQuestion();
    }
    public void setFirstQuestion() {
        mDiskStorage.setFirstQuestion();
    }

    public boolean isFirstConcierge() {
        return mDiskStorage.isFirstConcierge();
    }
    public void setFirstConcierge() {
        mDiskStorage.setFirstConcierge();
    }

    public boolean isFirstChatLocked() {
        return mDiskStorage.isFirstChatLocked();
    }
    public void setFirstChatLocked() {
        mDiskStorage.setFirstChatLocked();
    }

    public boolean isFirstStory() {
        return mDiskStorage.isFirstStory();
    }
    public void setFirstStory() {
        mDiskStorage.setFirstStory();
    }

    public boolean isFirstColor() {
        return mDiskStorage.isFirstColor();
    }
    public void setFirstColor() {
        mDiskStorage.setFirstColor();
    }

    public boolean isFirstPermanent() {
        return mDiskStorage.isFirstPermanent();
    }
    public void setFirstPermanent() {
        mDiskStorage.setFirstPermanent();
    }
    public PurchaseItems getPurchaseItems() {
        return mDiskStorage.getPurchaseItems();
    }

    public void setPurchaseItems(final PurchaseItems items) {
        mDiskStorage.setPurchaseItems(items);
    }

    /**
     * MemoryStorage returns the whole updated list, and that full list is written to disk, so the
     * disk copy always replaces the old one as a whole instead of being appended to.
     */
    public void putPurchase(final Purchase purchase){
        final ArrayList<Purchase> purchases = mMemoryStorage.putPurchase(purchase);
        mDiskStorage.savePurchases(purchases);
    }

    /**
     * Same flow as putPurchase: memory is updated first and its resulting full list is saved to
     * disk.
     */
    public void removePurchase(final Purchase purchase) {
        final ArrayList<Purchase> purchases = mMemoryStorage.remotePurchase(purchase);
        mDiskStorage.savePurchases(purchases);
    }

    /**
     * Served from the cache that was filled at construction and is kept up to date by putPurchase
     * and removePurchase.
     */
    public List<Purchase> getPurchases() {
        return mMemoryStorage.getPurchases();
    }

    public void setPromos(final ArrayList<Promo> items) {
        mDiskStorage.setPromos(items);
    }

    /**
     * A missing list becomes an immutable empty list, the same as in getIntroScenarios.
     */
    public List<Promo> getPromos() {
        List<Promo> promos = mDiskStorage.getPromos();
        if(promos == null) {
            return Collections.emptyList();
        }
        return promos;
    }

    public void setPremiumOpenCount(int count) {
        mDiskStorage.setPremiumOpenCount(count);
    }

    public int getPremiumOpenCount() {
        return mDiskStorage.getPremiumOpenCount();
    }

    public void setPremiumBoughtBefore(boolean isPremiumBoughtBefore) {
        mDiskStorage.setPremiumBoughtBefore(isPremiumBoughtBefore);
    }

    public boolean isPremiumBoughtBefore() {
        return mDiskStorage.isPremiumBoughtBefore();
    }
    public UserPurchaseItems loadUserPurchasesItems() {
        return mDiskStorage.loadUserPurchasesItems();
    }

    public void saveUserPurchasesItems(@NonNull UserPurchaseItems purchases) {
        mDiskStorage.saveUserPurchasesItems(purchases);
    }

    public boolean getShowOnboarding() {
        return mDiskStorage.getShowOnboarding();
    }

    public void setShowOnboarding(boolean show) {
        mDiskStorage.setShowOnboarding(show);
    }

    /**
     * Only the session, the current user, both tokens and the Google purchase storage are cleared
     * here; the cached purchase list, first-time flags, scenarios, notifications, promos and
     * premium counters stay as they are.
     */
    public void logout() {
        log.w("logout");

        mMemoryStorage.setSession(null);
        mMemoryStorage.setCurrentUser(null);

        mDiskStorage.saveCurrentUser(null);
        mDiskStorage.saveSession(null);
        mDiskStorage.saveFacebookToken(null);
        mDiskStorage.saveInstagramToken(null);
        mGooglePurchaseStorage.delete();
    }
}
