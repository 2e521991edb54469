/*
 * Listens to LogManager for errors logged under the "CrashlyticsReporter" tag and checks what is
 * reported in two cases. One case is the contact-developers row in the profile settings. The other
 * is a run that follows one which ended without being minimized. The printer is registered before
 * each test and removed after it, and every collected error goes into mReported, which the
 * assertions read.
 */
package dating.astory.crash;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.app.AppModule;
import dating.astory.app.DaggerAppComponent;
import dating.astory.model.error.UserReportException;
import dating.astory.network.NetworkModule;
import dating.astory.testing.AppTest;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;
import dating.astory.util.log.LogManager;
import dating.astory.util.log.LogPrinter;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What ErrorManager's reporter receives: a user's report, and a crash of the previous run. */
public class CrashReportingTest extends AppTest {

    /**
     * A copy-on-write list, so errors can be added from whichever thread logs while the test reads
     * the list.
     */
    private final List<Throwable> mReported = new CopyOnWriteArrayList<>();
    /** The reporter logs each report it sends, with the error. */
    private final LogPrinter mReporterLog = (priority, tag, message, error) -> {
        // Only the reporter's tag counts, and only entries that carry an error; other log lines
        // are ignored.
        if ("CrashlyticsReporter".equals(tag) && error != null) mReported.add(error);
    };

    @Before
    public void listenToReporter() {
        // LogManager holds printers statically, so the listener is added per test.
        LogManager.addLogPrinter(mReporterLog);
    }

    @After
    public void stopListening() {
        // Removing the printer keeps this test's list from collecting reports logged by later
        // tests.
        LogManager.removePrinter(mReporterLog);
    }

    @Test
    public void contactDevelopersSendsAUserReport() {
        String me = signIn("facebook-token-ann", "1990-07-15").getUserId();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileSettingsActivity.show(profile, me);
        ProfileSettingsActivity settings = Robolectric.buildActivity(ProfileSettingsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        idle();

        RecyclerView sections = settings.findViewById(R.id.recycler);
        // Scrolls to the last settings section so the contact row is bound; before that
        // findViewById would not find it.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        idle();
        View contact = settings.findViewById(R.id.contact);
        click(contact);

        // Exactly one report, and it must be a UserReportException.
        assertEquals(1, mReported.size());
        assertTrue(mReported.get(0) instanceof UserReportException);
    }

    @Test
    public void openAfterAnOpenWithoutMinimizeReportsTheCrash() {
        signIn("facebook-token-ann", "1990-07-15");
        launch();
        // The first open reports nothing; then the process dies without being minimized.
        assertTrue(mReported.isEmpty());

        // The next run builds its parts as App.buildAppComponent does, and opens a screen.
        DaggerAppComponent.builder().appModule(new AppModule(App.get()))
                .networkModule(new NetworkModule("http://localhost/")).build().errorManager();
        // Building the error manager anew and opening an activity is what makes the check of the
        // previous run happen.
        Robolectric.buildActivity(Activity.class).setup();

        // The report may arrive asynchronously; exactly one must come, with the previous-run crash
        // message.
        waitFor(() -> !mReported.isEmpty());
        assertEquals(1, mReported.size());
        assertEquals("Native crash in the previous run", mReported.get(0).getMessage());
    }
}
