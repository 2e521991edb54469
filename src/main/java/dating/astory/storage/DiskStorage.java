/*
 * Persists app state through two stores: JSON files handled by JacksonStorage hold the session,
 * current user, purchases, purchase items, scenarios, notifications and promos, while
 * PreferencesStorage holds tokens, first-time flags, the premium open count, the premium
 * bought-before flag and the onboarding switch. Each method hands its argument or result straight
 * to one of those stores. DiskStorage keeps no state of its own and caches nothing, so every load
 * reads the file or preference again. Loads on the JSON side return null when the file is absent
 * or cannot be parsed.
 */
package dating.astory.storage;

import android.support.annotation.Nullable;

import dating.astory.model.auth.Session;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.notification.SimpleNotification;
import dating.astory.model.promo.Promo;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.model.purchases.UserPurchaseItems;
import dating.astory.model.user.User;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiskStorage {

    private JacksonStorage mJacksonStorage;
    private PreferencesStorage mPreferencesStorage;

    /**
     * Instances come from dependency injection. The constructor is package-private, so code
     * outside this package gets a DiskStorage from the injector or from
     * DiskStorage_Factory.newDiskStorage.
     */
    @Inject
    @DebugLog
    DiskStorage(JacksonStorage jacksonStorage, PreferencesStorage preferencesStorage) {
        mJacksonStorage = jacksonStorage;
        mPreferencesStorage = preferencesStorage;
    }

    /**
     * Passing null deletes user.obj instead of writing it, because JacksonStorage.setCurrentUser
     * treats null as a removal.
     */
    public void saveCurrentUser(User user) {
        mJacksonStorage.setCurrentUser(user);
    }

    /**
     * Null deletes session.obj. A session whose token is null is still written; only a warning is
     * logged.
     */
    public void saveSession(Session s) {
        mJacksonStorage.setSession(s);
    }

    @DebugLog
    public User loadCurrentUser() {
        // Returns null if user.obj is missing or fails to parse, so callers must check the result.
        return mJacksonStorage.getCurrentUser();
    }

    @DebugLog
    public Session loadSession() {
        return mJacksonStorage.getSession();
    }

    @DebugLog
    public ArrayList<Purchase> loadPurchases() {
        // Returns null, not an empty list, when purchases.obj is absent.
        return mJacksonStorage.getPurchases();
    }

    /**
     * Writes to purchases.obj. This is a different file from the one setPurchaseItems uses.
     */
    public void savePurchases(ArrayList<Purchase> purchase) {
        mJacksonStorage.setPurchases(purchase);
    }

    @DebugLog
    public UserPurchaseItems loadUserPurchasesItems() {
        return mJacksonStorage.getUserPurchasesItems();
    }

    /**
     * Null removes user_purchases_items.obj.
     */
    public void saveUserPurchasesItems(@Nullable UserPurchaseItems purchase) {
        mJacksonStorage.setUserPurchasesItems(purchase);
    }

    public void saveFacebookToken(String token) {
        mPreferencesStorage.setFacebookToken(token);
    }

    public String loadFacebookToken() {
        // Returns null if no token has been saved, because the preference has no other default.
        return mPreferencesStorage.getFacebookToken();
    }

    public void saveInstagramToken(String token) {
        mPreferencesStorage.setInstagramToken(token);
    }

    public String loadInstagramToken() {
        return mPreferencesStorage.getInstagramToken();
    }

    public void saveIntroScenarios(List<Scenario> scenarios) {
        mJacksonStorage.setIntroScenarios(scenarios);
    }

    public List<Scenario> loadIntroScenarios() {
        // Reads intro_scenarios.obj. The list always comes back as an ArrayList, or as null if the
        // file is missing or unreadable.
        return mJacksonStorage.getInroScenarios();
    }

    public void saveGreetingScenario(Scenario scenario) {
        mJacksonStorage.setGreetingScenario(scenario);
    }

    public Scenario loadGreetingScenario() {
        return mJacksonStorage.getGreetingScenario();
    }

    public void saveNotifications(List<SimpleNotification> notifications) {
        mJacksonStorage.setNotifications(notifications);
    }

    /**
     * Returns true until setFirstLaunched has been called once. The same pattern holds for every
     * isFirst/setFirst pair below: each pair has its own preference key, and its setter only ever
     * moves the flag from true to false.
     */
    public boolean isFirstLaunch() {
        return mPreferencesStorage.isFirstLaunch();
    }
    public void setFirstLaunched() {
        mPreferencesStorage.setFirstLaunched();
    }

    public boolean isFirstChats() {
        return mPreferencesStorage.isFirstChats();
    }

    public void setFirstChats() {
        mPreferencesStorage.setFirstChats();
    }

    public boolean isFirstLike() {
        return mPreferencesStorage.isFirstLike();
    }

    public void setFirstLike() {
        mPreferencesStorage.setFirstLike();
    }

    public boolean isFirstQuestion() {
        return mPreferencesStorage.isFirstQuestion();
    }

    public void setFirstQuestion() {
        mPreferencesStorage.setFirstQuestion();
    }

    public boolean isFirstConcierge() {
        return mPreferencesStorage.isFirstConcierge();
    }

    public void setFirstConcierge() {
        mPreferencesStorage.setFirstConcierge();
    }

    public boolean isFirstChatLocked() {
        return mPreferencesStorage.isFirstChatLocked();
    }

    public void setFirstChatLocked() {
        mPreferencesStorage.setFirstChatLocked();
    }

    public boolean isFirstStory() {
        return mPreferencesStorage.isFirstStory();
    }

    public void setFirstStory() {
        mPreferencesStorage.setFirstStory();
    }

    public boolean isFirstColor() {
        return mPreferencesStorage.isFirstColor();
    }

    public void setFirstColor() {
        mPreferencesStorage.setFirstColor();
    }

    public boolean isFirstPermanent() {
        return mPreferencesStorage.isFirstPermanent();
    }

    public void setFirstPermanent() {
        mPreferencesStorage.setFirstPermanent();
    }

    public List<SimpleNotification> loadNotifications() {
        return mJacksonStorage.getNotifications();
    }

    /**
     * Writes purchases_items.obj, which is separate from purchases.obj. Null deletes it.
     */
    public void setPurchaseItems(PurchaseItems purchases) {
        mJacksonStorage.setPurchasesItems(purchases);
    }

    public PurchaseItems getPurchaseItems() {
        return mJacksonStorage.getPurchasesItems();
    }

    public void setPromos(ArrayList<Promo> promos) {
        mJacksonStorage.setPromos(promos);
    }

    public ArrayList<Promo> getPromos() {
        return mJacksonStorage.getPromos();
    }

    /**
     * Overwrites the stored count with the value passed, so any incrementing is left to the
     * caller. The count reads as 0 until it is first set.
     */
    public void setPremiumOpenCount(int openCount) {
        mPreferencesStorage.setPremiumOpenCount(openCount);
    }

    public int getPremiumOpenCount() {
        return mPreferencesStorage.getPremiumOpenCount();
    }

    public void setPremiumBoughtBefore(boolean premiumBoughtBefore) {
        mPreferencesStorage.setPremiumBoughtBefore(premiumBoughtBefore);
    }

    /**
     * Defaults to true when never set, unlike isPremiumBoughtBefore, which defaults to false.
     */
    public boolean getShowOnboarding() {
        return mPreferencesStorage.getShowOnboarding();
    }

    public void setShowOnboarding(boolean state) {
        mPreferencesStorage.setShowOnboarding(state);
    }

    public boolean isPremiumBoughtBefore() {
        return mPreferencesStorage.isPremiumBoughtBefore();
    }
}
