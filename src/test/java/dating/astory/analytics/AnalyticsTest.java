package dating.astory.analytics;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.junit.After;
import org.junit.Test;

import dating.astory.testing.AppTest;
import dating.astory.ui.navigation.NavigationActivity;

import static dating.astory.testing.Screens.tab;
import static org.junit.Assert.assertTrue;

/** An event the app sends reaches Facebook's app events logger and Firebase Analytics. */
public class AnalyticsTest extends AppTest {

    @After
    public void quietFacebook() {
        FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.setIsDebugEnabled(false);
    }

    @Test
    public void tabClickEventReachesFacebookAndFirebase() {
        // Facebook's SDK reports each app event it creates in its debug log.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity activity = launch();

        tab(activity, "Profile");

        assertTrue("Facebook got no menu_profile", logged("FacebookSDK.AppEvents", "\"_eventName\":\"menu_profile\""));
        assertTrue("Firebase got no menu_profile", logged("FA", "name=menu_profile,"));
    }
}
