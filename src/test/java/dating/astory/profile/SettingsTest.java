/*
 * Drives the profile settings screen the way a person does: through the launcher's profile tab,
 * with real touch events and clicks. It then reads back what the server stored through GET
 * requests made with the same session. Each test signs someone in first, so the screen's requests
 * and the helpers me and settings act as that person. Changes are made only after settle has
 * outlasted the section's debounce. Checks poll with waitFor because saves reach the server
 * asynchronously. The push test reopens the screen from the same NavigationActivity, so it can
 * show that a later save keeps the earlier ones.
 */
package dating.astory.profile;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.user.User;
import dating.astory.model.user.UserSettings;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.GetUserSettingsRequest;
import dating.astory.testing.AppTest;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;
import dating.astory.ui.profile.settings.delete.DeleteAccountActivity;

import static dating.astory.testing.Lists.scrollTo;
import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static dating.astory.testing.Screens.shown;
import static dating.astory.testing.Screens.startNext;
import static dating.astory.testing.Screens.tab;
import static org.robolectric.Shadows.shadowOf;

/** Profile settings: search preferences, push preferences, app section, delete account. */
public class SettingsTest extends AppTest {

    @Test
    public void searchPreferencesAreSavedOnTheServer() {
        // signIn caches the session in Storage and saves the birthday on the server, so every
        // request the screen sends is made as Ann.
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        ProfileSettingsActivity settings = openSettings();

        // scrollTo brings the bar into the laid-out window; drag reads its width for the start
        // point, which would be 0 off screen.
        View distance = scrollTo(settings.getWindow().getDecorView(), R.id.distance);
        // Without this wait the debounce could still be pending on the loaded values and would
        // drop the drag below as well.
        settle();
        // Going from the right edge to x 0 pulls the bar to its lowest end, which the assertion
        // expects to save as a distance of 1.
        drag(distance, distance.getWidth(), 0);
        ((Spinner) settings.findViewById(R.id.gender)).setSelection(1);
        // The spinner tells its listener on the next frame's layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The age bar is dragged the same way, right edge to 0; the checks below expect both ends
        // of its range at 18 afterwards.
        View age = settings.findViewById(R.id.age);
        drag(age, age.getWidth(), 0);

        // The age is the last change made, so polling for it comes before reading all three values
        // from the server.
        waitFor(() -> me(ann).getInterestAge().equals(Arrays.asList(18, 18)));
        User saved = me(ann);
        assertEquals(1, saved.getInterestDistance());
        // Spinner position 1 is expected to be stored as "female".
        assertEquals("female", saved.getInterestGender());
        assertEquals(Arrays.asList(18, 18), saved.getInterestAge());
    }

    @Test
    public void pushSwitchesAreSavedOnTheServer() {
        // This test keeps home so that it can reopen settings from the same profile tab later.
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity home = launch();
        tab(home, "Profile");
        ProfileSettingsActivity settings = openSettings(home);

        SwitchCompat messages = (SwitchCompat) scrollTo(settings.getWindow().getDecorView(), R.id.messages);
        // Waits until the switch shows the value loaded from the server (on for a new person), so
        // the click below turns it off.
        waitFor(messages::isChecked);
        settle();
        // A switch flips on a tap and has no click listener of its own.
        messages.performClick();
        // performClick needs no visible size, unlike click(), so expires is toggled without
        // scrolling to it.
        settings.findViewById(R.id.expires).performClick();
        // Both switches must read off on the server; polling covers the asynchronous, debounced
        // save.
        waitFor(() -> !settings(ann).isPushMessages() && !settings(ann).isPushExpiredStories());

        // Opened again from the same profile tab, the screen shows what was saved; another switch
        // changed there keeps the first changes on the server.
        settings.finish();
        // Reusing home instead of launching again keeps the profile tab selected, so the settings
        // button is already on screen.
        ProfileSettingsActivity again = openSettings(home);
        SwitchCompat expires = (SwitchCompat) scrollTo(again.getWindow().getDecorView(), R.id.expires);
        // The reopened screen loads the saved state, so the switch turned off before now shows
        // off.
        assertFalse(expires.isChecked());
        // Settling again lets the debounce drop the freshly loaded values before the likes switch
        // changes.
        settle();
        again.findViewById(R.id.likes).performClick();
        waitFor(() -> !settings(ann).isPushLikes());
        UserSettings saved = settings(ann);
        assertFalse(saved.isPushMessages());
        assertFalse(saved.isPushExpiredStories());
        assertFalse(saved.isPushLikes());
        // Matches was never touched and stays on; the three false values show that the likes save
        // kept the first two changes.
        assertTrue(saved.isPushMatches());
    }

    @Test
    public void appSectionWritesToTheDevelopersAndShowsTheVersion() {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        ProfileSettingsActivity settings = openSettings();
        // A mail app on the device, as the host has one.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Robolectric's package manager knows no activities by default; registering one lets the
        // contact row's SENDTO intent resolve.
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        // The default category is needed because an implicit intent passed to startActivity only
        // matches filters that declare it.
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(mail, mailto);

        click(scrollTo(settings.getWindow().getDecorView(), R.id.contact));
        // The intent the contact tap started, as recorded by Robolectric.
        Intent email = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + settings.getString(R.string.mail_address), email.getDataString());
        // The subject ends with "uid <id>)", so a mail can be traced to the signed-in person.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("uid " + ann.getUserId() + ")"));

        click(settings.findViewById(R.id.version));
        // A tap on the version row shows App's version string as a toast.
        assertEquals(App.get().getVersion(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAccountDeletesTheUserAndSignsOut() {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        ProfileSettingsActivity settings = openSettings();
        click(scrollTo(settings.getWindow().getDecorView(), R.id.delete));
        // startNext builds the DeleteAccountActivity that the settings tap started.
        DeleteAccountActivity delete = startNext(settings, DeleteAccountActivity.class);

        // A reason is ticked by its visible label; waitForText polls because the list may show
        // after a delay.
        click(waitForText(delete, "Too many notifications"));
        // This screen's delete button reuses the id R.id.delete; it is looked up in the delete
        // screen's own window.
        click(scrollTo(delete.getWindow().getDecorView(), R.id.delete));
        // Confirms the deletion through the dialog's positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> !App.get().isLoggedIn());
        assertFalse(App.get().isLoggedIn());
        // The ticked reason must appear in the log under tag "FA" as the code TOO_MUCH_NOTIFS.
        assertTrue("reason not sent as ticked", logged("FA", "reason_codes=[\"TOO_MUCH_NOTIFS\"]"));
        // After sign-out the App itself starts AuthActivity, so the intent is read from the App's
        // shadow.
        Intent auth = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        // Signing in with the same Facebook account now makes a new person.
        assertNotEquals(ann.getUserId(), otherUser("facebook-token-ann", "1990-07-15").getUserId());
    }

    /** Opens settings as a person does: the profile tab, then its settings button. */
    private static ProfileSettingsActivity openSettings() {
        // launch lets the first requests return before the tab switch.
        NavigationActivity home = launch();
        tab(home, "Profile");
        return openSettings(home);
    }

    private static ProfileSettingsActivity openSettings(NavigationActivity home) {
        // Taps the profile page's settings button and builds the ProfileSettingsActivity that the
        // tap started.
        click(shown(home, R.id.settings));
        return startNext(home, ProfileSettingsActivity.class);
    }

    /**
     * A person looks at the screen before changing it: the section's 300 ms debounce has taken the
     * loaded values (which it drops) before the first change.
     */
    private static void settle() {
        long shown = System.currentTimeMillis();
        // Polls until more than 400 ms of wall-clock time has passed, 100 ms past the 300 ms
        // debounce.
        waitFor(() -> System.currentTimeMillis() - shown > 400);
    }

    /** A finger put down at one x of the bar and lifted at another. */
    private static void drag(View bar, float fromX, float toX) {
        // All three events share one down time; the move comes 50 ms later and the lift 100 ms
        // later, at the bar's vertical middle.
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, y, 0));
        // idle lets the app's requests triggered by the drag run.
        idle();
    }

    private static User me(Session who) {
        // Reads the person's profile as the server holds it, with the person's own session.
        return run(GetUserRequest.create().session(who).userId(who.getUserId()).api(api())).getUser();
    }

    private static UserSettings settings(Session who) {
        // Reads the push settings the server holds for the session's owner.
        return run(GetUserSettingsRequest.create().session(who).api(api())).getSettings();
    }
}
