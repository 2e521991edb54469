package dating.astory.likes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.concierge.ScenarioBody;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.network.request.scenario.PostScenarioRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Payments;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.profile.ProfileActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the Likes tab, coins bought while it is open pay for an unlock and for every mass introduction. */
public class PaidLikesTest extends AppTest {

    /** "Show profile for 30" sends a user without coins to the shop, and opens the profile once coins are bought. */
    @Test
    public void likedByEntryIsUnlockedAfterBuyingCoins() {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        like(bob, ann);
        NavigationActivity activity = openLikesPage(1);

        View lockedRow = waitForShown(activity.findViewById(R.id.pages), R.id.click);
        click(lockedRow);
        tapDialogRow("Show profile for");
        assertEquals(BuyCoinsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        buyCoins(ann);
        click(lockedRow);
        tapDialogRow("Show profile for");
        Intent[] profile = new Intent[1];
        waitFor(() -> (profile[0] = nextStarted(activity)) != null);
        assertEquals(ProfileActivity.class.getName(), profile[0].getComponent().getClassName());
        assertEquals(bob.getUserId(), profile[0].getStringExtra("UserId"));
        assertEquals(70, coins(ann));
    }

    /** A second mass introduction from the same page is paid like the first. */
    @Test
    public void secondMassIntroductionIsPaid() {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        like(ann, bob);
        run(PostScenarioRequest.create().token(ann.getToken()).body(new ScenarioBody(new Scenario(null, "Hello",
                Scenario.TYPE_INTRO, Collections.singletonList(new ScenarioMessage("Hi there", "text"))))).api(api()));
        NavigationActivity activity = openLikesPage(0);
        buyCoins(ann);

        introduce(activity);
        waitFor(() -> coins(ann) == 85);
        assertEquals(85, coins(ann));
        introduce(activity);
        waitFor(() -> coins(ann) == 70);
        assertEquals(70, coins(ann));
    }

    /** The page's concierge: pick the scenario, take one person on the selector, Start. */
    private static void introduce(NavigationActivity activity) {
        click(waitForShown(activity.findViewById(R.id.pages), R.id.concierge));
        tapDialogRow("Hi there");
        View selector = activity.findViewById(R.id.overlay);
        ((SeekBar) waitForShown(selector, R.id.seekBar)).setProgress(1);
        idle();
        View start = selector.findViewById(R.id.start);
        assertTrue("Start is off", start.isEnabled());
        click(start);
    }

    private static void like(Session from, Session to) {
        run(PutLikeRequest.create().token(from.getToken()).currentUserId(from.getUserId())
                .otherUserId(to.getUserId()).api(api()));
    }

    /** Launches the app, taps the Likes tab and swipes to the page. */
    private static NavigationActivity openLikesPage(int page) {
        NavigationActivity activity = launch();
        click(((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(1));
        ((ViewPager) activity.findViewById(R.id.pages)).setCurrentItem(page, false);
        idle();
        return activity;
    }

    /** 100 coins bought in Google Play, known to the app's purchases as the paths read them. */
    private static void buyCoins(Session me) {
        Payments.buyCoins(me, "coins.100");
        waitFor(() -> App.getAppComponent().getPurchaseManager().getUserPaid().getCoins() == 100);
    }

    private static int coins(Session me) {
        return run(GetUserRequest.create().session(me).userId(me.getUserId()).api(api())).getUser().getPaid().getCoins();
    }

    /** Taps the row of the open actions dialog whose title starts with the text. */
    private static void tapDialogRow(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView text = findText(dialog.getWindow().getDecorView(), title);
        assertNotNull("no row \"" + title + "\"", text);
        View row = text;
        ViewParent parent = row.getParent();
        while (!(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = row.getParent();
        }
        click(row.findViewById(R.id.click));
    }

    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a view with the id shows on screen under the root; returns it. */
    private static View waitForShown(View root, int id) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = findShown(root, id)) != null);
        assertNotNull("not shown: " + root.getResources().getResourceEntryName(id), found[0]);
        return found[0];
    }

    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next screen the app started (requests to the system without a screen are passed over). */
    private static Intent nextStarted(NavigationActivity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
