package dating.astory;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import dating.astory.testing.AppTest;
import dating.astory.ui.auth.onboarding.OnboardingActivity;
import dating.astory.ui.navigation.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher activity under Robolectric, against the server stand-in.
 * README: {@code mvn -B test -Dtest=StartTest}.
 */
public class StartTest extends AppTest {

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

        NavigationActivity navigation = launch();

        assertFalse(navigation.isFinishing());
        assertNotNull(navigation.findViewById(R.id.bottomBar));
        assertNotNull(navigation.findViewById(R.id.feed));
    }
}
