package dating.astory.home;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.testing.AppTest;
import dating.astory.util.billing.Purchase;
import dating.astory.testing.Payments;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.promote.PromoteActivity;
import dating.astory.ui.paid.promote.PromoteType;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;

import static dating.astory.testing.Requests.waitFor;
import static dating.astory.testing.Screens.row;
import static dating.astory.testing.Screens.started;
import static org.junit.Assert.assertEquals;

/** The Home tab's question card, the raise dialog and the empty feed's preferences. */
public class HomeCardsTest extends AppTest {

    /** The featured question's card opens the camera for that question. */
    @Test
    public void questionCardOpensCameraForQuestion() {
        signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity activity = launch();

        View card = row(activity.findViewById(R.id.feed), FeedAdapter.VIEW_TYPE_QUESTION);
        waitForText(activity, "What made you smile today?");
        click(card.findViewById(R.id.addNewStory));

        ScenarioMessage question = started(activity, CameraActivity.class).getParcelableExtra("EXTRA_QUESTION");
        assertEquals("What made you smile today?", question.getText());
    }

    /**
     * "add story" opens the camera; without posts "boost me" shows the prevent dialog, whose
     * button opens the camera too; with a post it opens the feed promotion.
     */
    @Test
    public void raiseDialogAddsStoryOrBoosts() throws Exception {
        Session me = signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity activity = launch();

        click(raiseDialogButton(activity, R.id.addButton));
        started(activity, CameraActivity.class);
        click(raiseDialogButton(activity, R.id.boostButton));
        AlertDialog prevent = (AlertDialog) ShadowDialog.getLatestDialog();
        click(prevent.getButton(DialogInterface.BUTTON_POSITIVE));
        started(activity, CameraActivity.class);

        postPhoto(me);
        NavigationActivity again = launch();
        waitFor(() -> App.getAppComponent().profileManager().boostAvailable()); // my post loaded
        click(raiseDialogButton(again, R.id.boostButton));
        assertEquals(PromoteType.FEED, started(again, PromoteActivity.class).getSerializableExtra("PROMOTE_TYPE"));
    }

    /** An empty feed's preferences button opens the settings. */
    @Test
    public void emptyFeedOpensPreferences() throws Exception {
        // Past the invite card's coin level when the app starts, and the featured question
        // answered: neither card is in the feed.
        Payments.pay(otherUser("facebook-token-ann", "1990-07-15"), "coins.600", Purchase.PurchaseType.COINS);
        Session me = signIn("facebook-token-ann", "1990-07-15");
        postPhoto(me, 1);
        NavigationActivity activity = launch();

        View preferences = activity.findViewById(R.id.feedEmpty).findViewById(R.id.preferences);
        waitFor(preferences::isShown);
        click(preferences);

        assertEquals(me.getUserId(), started(activity, ProfileSettingsActivity.class).getStringExtra("UserId"));
    }

    private static View raiseDialogButton(NavigationActivity activity, int id) {
        click(activity.findViewById(R.id.raise));
        DialogFragment raise = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RaiseFragment");
        return raise.getView().findViewById(id);
    }
}
