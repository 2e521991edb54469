package dating.astory.testing;

import java.lang.reflect.Method;

import dating.astory.app.App;
import io.branch.referral.Branch;

/**
 * The app as a new process starts it, for tests of Branch links ({@code @Config(application =
 * NewProcessApp.class)}). Branch keeps its session in static fields (the instance, its queue, its
 * preferences holder, the activity callbacks it registered on the first app); Robolectric makes a
 * new App for every test in one process, so these would carry one test's session into the next,
 * with no callbacks from the new app's activities. A new process has none: they are dropped here,
 * with Branch's own shutDown, before the app starts.
 */
public class NewProcessApp extends App {

    @Override
    public void onCreate() {
        try {
            Method shutDown = Branch.class.getDeclaredMethod("shutDown");
            shutDown.setAccessible(true);
            shutDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
