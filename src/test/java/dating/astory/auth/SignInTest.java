/*
 * Drives the auth screen through sign-in with Facebook. Each test builds the screen directly with
 * the Onboarding extra set to false, taps the Facebook button and answers the login through the
 * testing Facebook helper or a hand-made activity result. Each test then checks the app's
 * logged-in flag and whether the screen finishes. A successful sign-in is also confirmed against
 * the server, using the session the app stored on the device.
 */
package dating.astory.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.user.User;
import dating.astory.network.request.GetUserRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Facebook;
import dating.astory.testing.Screens;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.navigation.NavigationActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in from the auth screen's Facebook button: Facebook's login hands the app a token, the
 * server signs the person in and the tabs show; a cancelled login stays on sign-in; a token the
 * server refuses is shown on the auth screen.
 */
public class SignInTest extends AppTest {

    @Test
    public void unknownFacebookTokenIsRefused() throws Exception {
        AuthActivity activity = showAuth();

        click(activity.findViewById(R.id.facebook));
        Facebook.logIn(activity, "facebook-token-nobody-knows");

        // A refused token is reported in a toast, so the test waits until one exists before
        // reading its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Facebook did not confirm this sign-in", ShadowToast.getTextOfLatestToast());
        assertFalse(App.get().isLoggedIn());
        // The screen staying open is what keeps the person on sign-in after the refusal.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void facebookLoginStoresSessionAndShowsTabs() throws Exception {
        AuthActivity activity = showAuth();

        // The person leaves Facebook's login screen without signing in: the app stays on sign-in.
        click(activity.findViewById(R.id.facebook));
        // The Facebook button starts Facebook's login for a result; that intent is taken and
        // answered with RESULT_CANCELED and no data, which is what leaving the login screen
        // delivers.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(activity.isFinishing());
        // The login intent also sits in the plain started-activity queue, so it is read there
        // once; the null read after it shows that nothing else, such as the tab screen, was
        // started.
        assertTrue("only Facebook's login screen opened", login.filterEquals(shadowOf(activity).getNextStartedActivity()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(App.get().isLoggedIn());

        click(activity.findViewById(R.id.facebook));
        Facebook.logIn(activity, "facebook-token-eve");

        waitFor(activity::isFinishing);
        assertTrue(App.get().isLoggedIn());
        // Both the session and the user id come from local storage, so the lookup succeeding also
        // shows the sign-in stored the session; the name then ties it to the token used.
        User eve = run(GetUserRequest.create().session(storage().getSession()).userId(storage().getSession().getUserId()).api(api())).getUser();
        assertEquals("Eve", eve.getName());
        NavigationActivity navigation = Screens.startNext(activity, NavigationActivity.class);
        // The bottom bar of the started tab screen is expected to have exactly four children.
        assertEquals(4, ((ViewGroup) Screens.shown(navigation, R.id.bottomBar)).getChildCount());
    }

    private static AuthActivity showAuth() {
        Intent show = new Intent(App.get(), AuthActivity.class).putExtra("Onboarding", false);
        // setup() runs the activity through create, start and resume, so its buttons can be
        // clicked at once.
        return Robolectric.buildActivity(AuthActivity.class, show).setup().get();
    }
}
