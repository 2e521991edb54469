package dating.astory.auth;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import dating.astory.R;
import dating.astory.testing.AppTest;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.auth.onboarding.OnboardingActivity;
import dating.astory.ui.navigation.NavigationActivity;

import static android.os.Looper.getMainLooper;
import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start shows the onboarding story; a tap steps a page, its end opens sign-in. */
public class OnboardingTest extends AppTest {

    @After
    public void letTimeRun() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void firstStartPlaysTheStoryAndEndsAtSignIn() {
        // Time passes only when the test lets it (Robolectric would otherwise play each page's
        // five seconds to the end at every idle), as a user taps within a page's time.
        ShadowChoreographer.setPaused(true);

        ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).create();
        Intent next = shadowOf(navigation.get()).getNextStartedActivity();
        navigation.destroy();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        ViewPager pages = onboarding.findViewById(R.id.posts);
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pages.getCurrentItem());
            waitFor(() -> isLoaded(currentPage(pages)));
            assertTrue("page " + (page + 1) + " not shown", isLoaded(currentPage(pages)));
            tap(onboarding);
        }

        // The tap on the last page ends the story: the screen starts to fade out and, with time
        // running again, hands over to sign-in.
        assertTrue(onboarding.findViewById(R.id.reveal).isShown());
        assertFalse(onboarding.isFinishing());
        ShadowChoreographer.setPaused(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(onboarding.isFinishing());
        Intent auth = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
    }

    /** The page the pager shows. */
    private static View currentPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            if (child.getLeft() == pages.getScrollX()) return child;
        }
        return null;
    }

    /** Its picture is in and its loading spinner gone (after the spinner's fade, a frame at a time). */
    private static boolean isLoaded(View page) {
        shadowOf(getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return page != null
                && ((ImageView) page.findViewById(R.id.photo)).getDrawable() instanceof GlideBitmapDrawable
                && page.findViewById(R.id.progress).getVisibility() == View.GONE;
    }

    /** A finger down and up in the middle of the screen, delivered through the window. */
    private static void tap(OnboardingActivity activity) {
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
