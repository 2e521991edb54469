/*
 * Records each ApplicationLifecycle callback as a word in mEvents and compares the list's toString
 * with the expected order, driving plain activities through their lifecycle with Robolectric
 * controllers.
 */
package dating.astory.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The app's foreground and background transitions, as App and the screens listen to them. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationLifecycleTest {

    private final List<String> mEvents = new ArrayList<>();

    @Test
    public void openedMinimizedDeployedLeft() {
        // Listening starts before any screen exists, so the first opened is recorded.
        listen();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("[opened]", mEvents.toString());

        // A second screen on top: the app stays in the foreground.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // The second screen is started before the first stops, so a started screen exists
        // throughout and no minimized is reported.
        first.pause().stop();
        second.resume();
        assertEquals("[opened]", mEvents.toString());

        second.pause().stop();
        assertEquals("[opened, minimized]", mEvents.toString());

        second.restart().resume();
        assertEquals("[opened, minimized, deployed]", mEvents.toString());

        // Left comes once the last screen is destroyed, after its minimized.
        second.pause().stop().destroy();
        first.destroy();
        assertEquals("[opened, minimized, deployed, minimized, left]", mEvents.toString());

        // After leaving, the next screen opens the app anew.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("[opened, minimized, deployed, minimized, left, opened]", mEvents.toString());
    }

    @Test
    public void configurationChangeIsNoTransition() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Listening starts after the screen is set up, so its opening is not recorded and only the
        // recreation could add events.
        listen();

        screen.recreate();

        assertEquals("[]", mEvents.toString());
    }

    private void listen() {
        App.getAppComponent().applicationLifecycle().addListener(new ApplicationLifecycle.Listener() {
            @Override
            public void onApplicationOpened() {
                mEvents.add("opened");
            }

            @Override
            public void onApplicationDeployed() {
                mEvents.add("deployed");
            }

            @Override
            public void onApplicationMinimized() {
                mEvents.add("minimized");
            }

            @Override
            public void onApplicationLeft() {
                mEvents.add("left");
            }
        });
    }
}
