/*
 * Checks where the launcher sends the user at start, depending on the stored sign-in.
 * NavigationActivity finishes inside onCreate when it routes elsewhere, so startAndClose creates
 * it, destroys it and returns the intent it started; signing in and launching come from AppTest.
 * The tests expect onboarding on the first signed-out start and sign-in on the next, profile
 * editing for an under-age user, and the four-tab screen for a signed-in one.
 */
package dating.astory;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import dating.astory.testing.AppTest;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.auth.onboarding.OnboardingActivity;
import dating.astory.ui.chats.ChatsFragment;
import dating.astory.ui.home.HomeFragment;
import dating.astory.ui.likes.LikesFragment;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.profile.ProfileFeedFragment;
import dating.astory.ui.profile.edit.ProfileEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start routes by the stored sign-in: the launcher activity under Robolectric,
 * against the server stand-in. README: {@code mvn -B test -Dtest=StartTest}.
 */
public class StartTest extends AppTest {

    @Test
    public void signedOutStartShowsOnboardingOnceThenSignIn() {
        Intent next = startAndClose();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        assertFalse(onboarding.isFinishing());

        // This second start in the same test must skip onboarding, so what the first start or the
        // onboarding screen recorded carries over.
        assertEquals(AuthActivity.class.getName(), startAndClose().getComponent().getClassName());
    }

    @Test
    public void underAgeStartOpensProfileEditing() {
        // This birth date makes the user under age.
        signIn("facebook-token-dora", "2012-05-01");

        Intent next = startAndClose();

        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(ProfileEditActivity.class, next).setup().get();
        assertFalse(edit.isFinishing());
    }

    @Test
    public void signedInStartShowsFourTabs() {
        signIn("facebook-token-ann", "1990-07-15");

        NavigationActivity navigation = launch();

        assertFalse(navigation.isFinishing());
        assertTrue(page(navigation) instanceof HomeFragment);
        ViewGroup tabs = navigation.findViewById(R.id.bottomBar);
        assertEquals(4, tabs.getChildCount());
        Class<?>[] pages = {HomeFragment.class, LikesFragment.class, ChatsFragment.class, ProfileFeedFragment.class};
        // Clicked from last to first so each click switches away from the page shown: starting on
        // Home, clicking Home first would change nothing.
        for (int i = pages.length - 1; i >= 0; i--) {
            click(tabs.getChildAt(i));
            assertEquals(pages[i], page(navigation).getClass());
            assertTrue(page(navigation).getView().isShown());
        }
    }

    /** Starts the launcher, which closes at once; returns the screen it opened instead. */
    private static Intent startAndClose() {
        // Only create() is called, since the activity is already finishing by the end of onCreate.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).create();
        NavigationActivity navigation = controller.get();
        assertTrue(navigation.isFinishing());
        // Android destroys an activity that finishes in onCreate at once.
        controller.destroy();
        // The shadow records the screen the launcher asked for instead of opening it.
        return shadowOf(navigation).getNextStartedActivity();
    }

    private static Fragment page(NavigationActivity navigation) {
        // The page is the fragment held in the R.id.page container.
        return navigation.getSupportFragmentManager().findFragmentById(R.id.page);
    }
}
