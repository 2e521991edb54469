/*
 * Checks the user's own profile tab after sign-in: the name and age header, saving a work field
 * from the edit screen, and choosing a concierge language in settings, which saves the locale and
 * starts the navigation screen again. Each test begins with openProfileTab, and saved values are
 * read back from the server by serverUser.
 */
package dating.astory.profile;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import java.time.Duration;
import dating.astory.R;
import dating.astory.model.auth.Session;
import dating.astory.model.user.User;
import dating.astory.network.request.GetUserRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Screens;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.profile.edit.ProfileEditActivity;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static dating.astory.testing.Screens.shown;
import static dating.astory.testing.Screens.startNext;
import static dating.astory.testing.Screens.tab;
import static org.robolectric.Shadows.shadowOf;

/** Own profile tab, edit my profile, concierge language: a new Facebook user's profile. */
public class OwnProfileTest extends AppTest {

    @Test
    public void profileTabShowsTheName() {
        NavigationActivity activity = openProfileTab();

        // The expected header uses the stored user's age, so it follows the sign-in birth date
        // without a fixed number.
        waitForText(activity, "Ann, " + storage().getCurrentUser().getAge());
    }

    @Test
    public void editScreenSavesTheChange() {
        NavigationActivity activity = openProfileTab();
        click(shown(activity, R.id.edit));
        ProfileEditActivity edit = startNext(activity, ProfileEditActivity.class);

        ((EditText) shown(edit, R.id.work)).setText("Baker");
        click(shown(edit, R.id.done));

        // The server is read only after the edit screen is finishing, which the test treats as the
        // save being done.
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        assertEquals("Baker", serverUser().getWork());
    }

    @Test
    public void conciergeLanguageIsSavedAndTheAppRestarts() {
        NavigationActivity activity = openProfileTab();
        click(shown(activity, R.id.settings));
        ProfileSettingsActivity settings = startNext(activity, ProfileSettingsActivity.class);

        Spinner language = (Spinner) shown(settings, R.id.language);
        // Position 2 of the language list is expected to store the locale ru on the server.
        language.setSelection(2);
        // The spinner tells its listener on the next frame's layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // started checks that settings launched a new NavigationActivity.
        Screens.started(settings, NavigationActivity.class);
        assertEquals("ru", serverUser().getLocale());
    }

    private NavigationActivity openProfileTab() {
        // The returned session is not kept, because serverUser reads the session from storage
        // instead.
        signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity activity = launch();
        tab(activity, "Profile");
        return activity;
    }

    private static User serverUser() {
        Session session = storage().getSession();
        return run(GetUserRequest.create().session(session).userId(session.getUserId()).api(api())).getUser();
    }
}
