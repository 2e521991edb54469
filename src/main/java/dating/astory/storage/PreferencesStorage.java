/*
 * Keeps small values in one shared-preferences file, storage.pref, opened in private mode on every
 * call rather than held in a field. Writes use apply, which updates the in-memory preferences
 * immediately and saves to disk in the background, so a read right after a write sees the new
 * value. Each first-time flag reads as true until its setter stores false. Tokens default to null,
 * the premium open count to 0, premium bought-before to false and the onboarding flag to true.
 */
package dating.astory.storage;

import android.content.Context;
import android.content.SharedPreferences;

import dating.astory.app.App;

import javax.inject.Inject;

public class PreferencesStorage {
    private static final String PREFS = "storage.pref";

    /**
     * These key strings are what is stored on the device. Changing one hides earlier saved values
     * and brings back that key's default.
     */
    private static final String PREF_FACEBOOK_TOKEN = "PREF_FACEBOOK_TOKEN";
    private static final String PREF_INSTAGRAM_TOKEN = "PREF_INSTAGRAM_TOKEN";
    private static final String PREF_FIRST_LAUNCH = "PREF_FIRST_LAUNCH";
    private static final String PREF_PREMIUM_OPEN_COUNT = "PREF_PREMIUM_OPEN_COUNT";
    private static final String PREF_PREMIUM_BOUGHT_BEFORE = "PREF_PREMIUM_BOUGHT_BEFORE";
    private static final String PREF_SHOW_ONBOARDING = "PREF_SHOW_ONBOARDING";

    private static final String PREF_FIRST_CHATS = "PREF_FIRST_CHATS";
    private static final String PREF_FIRST_LIKE = "PREF_FIRST_LIKE";
    private static final String PREF_FIRST_QUESTION = "PREF_FIRST_QUESTION";
    private static final String PREF_FIRST_CONCIERGE = "PREF_FIRST_CONCIERGE";
    private static final String PREF_FIRST_STORY = "PREF_FIRST_STORY";
    private static final String PREF_FIRST_COLOR = "PREF_FIRST_COLOR";
    private static final String PREF_FIRST_PERMANENT = "PREF_FIRST_PERMANENT";
    private static final String PREF_FIRST_CHAT_LOCK = "PREF_FIRST_CHAT_LOCK";

    private App mApp;

    @Inject
    PreferencesStorage(App app) {
        mApp = app;
    }

    public void setFacebookToken(String token) {
        // Calls getSharedPreferences directly instead of getPrefs, but reaches the same file and
        // mode.
        mApp.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(PREF_FACEBOOK_TOKEN, token)
                .apply();
    }

    public String getFacebookToken() {
        // Returns null when the token was never set or when a null token was stored, because
        // putString with a null value removes the key.
        return getPrefs().getString(PREF_FACEBOOK_TOKEN, null);
    }

    public void setInstagramToken(String token) {
        getPrefs()
                .edit()
                .putString(PREF_INSTAGRAM_TOKEN, token)
                .apply();

    }

    public String getInstagramToken() {
        return getPrefs().getString(PREF_INSTAGRAM_TOKEN, null);
    }

    public boolean isFirstLaunch() {
        // A missing key means true, so a fresh install or cleared app data counts as a first
        // launch.
        return getPrefs().getBoolean(PREF_FIRST_LAUNCH, true);
    }

    public void setFirstLaunched() {
        // Stores false rather than removing the key. Every other first-time flag uses the same
        // one-way pattern.
        getPrefs().edit().putBoolean(PREF_FIRST_LAUNCH, false).apply();
    }

    public boolean isFirstChats() {
        return getPrefs().getBoolean(PREF_FIRST_CHATS, true);
    }

    public void setFirstChats() {
        getPrefs().edit().putBoolean(PREF_FIRST_CHATS, false).apply();
    }

    public boolean isFirstLike() {
        return getPrefs().getBoolean(PREF_FIRST_LIKE, true);
    }

    public void setFirstLike() {
        getPrefs().edit().putBoolean(PREF_FIRST_LIKE, false).apply();
    }

    public boolean isFirstQuestion() {
        return getPrefs().getBoolean(PREF_FIRST_QUESTION, true);
    }

    public void setFirstQuestion() {
        getPrefs().edit().putBoolean(PREF_FIRST_QUESTION, false).apply();
    }

    public boolean isFirstConcierge() {
        return getPrefs().getBoolean(PREF_FIRST_CONCIERGE, true);
    }

    public void setFirstConcierge() {
        getPrefs().edit().putBoolean(PREF_FIRST_CONCIERGE, false).apply();
    }

    public boolean isFirstChatLocked() {
        return getPrefs().getBoolean(PREF_FIRST_CHAT_LOCK, true);
    }

    public void setFirstChatLocked() {
        getPrefs().edit().putBoolean(PREF_FIRST_CHAT_LOCK, false).apply();
    }

    public boolean isFirstStory() {
        return getPrefs().getBoolean(PREF_FIRST_STORY, true);
    }

    public void setFirstStory() {
        getPrefs().edit().putBoolean(PREF_FIRST_STORY, false).apply();
    }

    public boolean isFirstColor() {
        return getPrefs().getBoolean(PREF_FIRST_COLOR, true);
    }

    public void setFirstColor() {
        getPrefs().edit().putBoolean(PREF_FIRST_COLOR, false).apply();
    }

    public boolean isFirstPermanent() {
        return getPrefs().getBoolean(PREF_FIRST_PERMANENT, true);
    }

    public void setFirstPermanent() {
        getPrefs().edit().putBoolean(PREF_FIRST_PERMANENT, false).apply();
    }

    public void setPremiumOpenCount(int openCount) {
        getPrefs().edit()
                .putInt(PREF_PREMIUM_OPEN_COUNT, openCount)
                .apply();
    }

    public int getPremiumOpenCount() {
        return getPrefs().getInt(PREF_PREMIUM_OPEN_COUNT, 0);
    }

    public void setPremiumBoughtBefore(boolean boughtBefore) {
        getPrefs().edit()
                .putBoolean(PREF_PREMIUM_BOUGHT_BEFORE, boughtBefore)
                .apply();
    }

    public boolean isPremiumBoughtBefore() {
        // Defaults to false, the opposite of the first-time flags, so a device with no record
        // counts as never having bought premium.
        return getPrefs().getBoolean(PREF_PREMIUM_BOUGHT_BEFORE, false);
    }

    public void setShowOnboarding(boolean state) {
        getPrefs().edit()
                .putBoolean(PREF_SHOW_ONBOARDING, state)
                .apply();
    }

    public boolean getShowOnboarding() {
        return getPrefs().getBoolean(PREF_SHOW_ONBOARDING, true);
    }

    /**
     * getSharedPreferences returns the same instance for a given name within a process, so calling
     * it each time does not reload the file.
     */
    private SharedPreferences getPrefs() {
        return mApp.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
