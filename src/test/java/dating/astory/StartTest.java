package dating.astory;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dating.astory.app.App;
import dating.astory.model.user.User;
import dating.astory.model.user.UserBody;
import dating.astory.network.ServerOverrideInterceptor;
import dating.astory.network.request.AuthRequest;
import dating.astory.network.request.PutUserRequest;
import dating.astory.storage.Storage;
import dating.astory.ui.auth.onboarding.OnboardingActivity;
import dating.astory.ui.navigation.NavigationActivity;
import server.AppServer;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher activity under Robolectric, against the server stand-in.
 * README: {@code mvn -B test -Dtest=StartTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppServer mServer;

    @Before
    public void startServer() throws Exception {
        // Android runs the manifest's FirebaseInitProvider before the app; Robolectric doesn't.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "dating.astory.firebaseinitprovider");
        mServer = AppServer.start();
        System.setProperty(ServerOverrideInterceptor.PROPERTY, mServer.url());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(ServerOverrideInterceptor.PROPERTY);
        mServer.shutdown();
    }

    @Test
    public void firstStartShowsOnboarding() {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).create();
        NavigationActivity navigation = controller.get();
        assertTrue(navigation.isFinishing());
        // Android destroys an activity that finishes in onCreate at once.
        controller.destroy();

        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        assertFalse(onboarding.isFinishing());
    }

    @Test
    public void signedInStartShowsHome() {
        signIn("facebook-token-start", "1990-07-15");

        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();

        assertFalse(navigation.isFinishing());
        assertNotNull(navigation.findViewById(R.id.bottomBar));
        assertNotNull(navigation.findViewById(R.id.feed));
    }

    /**
     * Signs in as AuthPresenter does (the answer cached in Storage), then saves the birthday as
     * ProfileEditPresenter does.
     */
    static void signIn(String facebookToken, String birthday) {
        Storage storage = App.getAppComponent().storage();
        run(AuthRequest.create().social("facebook").token(facebookToken)
                .api(App.getAppComponent().api())
                .cache(storage::saveAuth));
        User user = run(PutUserRequest.create().session(storage.getSession())
                .body(new UserBody(new User.Builder().birthday(birthday).build()))
                .api(App.getAppComponent().api())).getUser();
        storage.setCurrentUser(user);
        assertTrue(App.get().isLoggedIn());
    }
}
