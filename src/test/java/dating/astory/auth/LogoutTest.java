package dating.astory.auth;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.error.Error;
import dating.astory.network.request.GetUserCountersRequest;
import dating.astory.network.request.LogoutRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Lists;
import dating.astory.testing.Screens;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the settings, and the log out forced by a session the server refuses. */
public class LogoutTest extends AppTest {

    @Test
    public void logoutFromSettings() {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity navigation = launch();
        Screens.tab(navigation, "Profile");
        click(Screens.shown(navigation, R.id.settings));
        ProfileSettingsActivity settings = Screens.startNext(navigation, ProfileSettingsActivity.class);

        click(Lists.scrollTo(settings.getWindow().getDecorView(), R.id.logout));

        assertSignedOut(navigation);
        assertTrue(settings.isFinishing());
        assertEquals("ApiAuthFailed", errorOf(ann));
    }

    @Test
    public void sessionRefusedByServerLogsOut() {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).setup();
        idle();
        navigation.pause().stop();
        // While the app is in the background its session ends on the server.
        run(LogoutRequest.create().session(ann).api(api()));

        // Back in the app, its first requests are refused.
        navigation.restart().resume();

        assertSignedOut(navigation.get());
    }

    /** The session is gone from this device, the tabs close and the auth screen opens. */
    private static void assertSignedOut(NavigationActivity navigation) {
        waitFor(navigation::isFinishing);
        assertTrue(navigation.isFinishing());
        assertFalse(App.get().isLoggedIn());
        assertNull(storage().getSession());
        Intent auth = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
    }

    /** The server's error code for a request made with the session. */
    private static String errorOf(Session session) {
        AtomicReference<Error> error = new AtomicReference<>();
        GetUserCountersRequest.create().session(session).api(api())
                .errorHandler(App.getAppComponent().getErrorHandlerProvider().provideErrorHandler())
                .onError(error::set)
                .build()
                .send();
        waitFor(() -> error.get() != null);
        return error.get().getCode();
    }
}
