/*
 * Buys a boost of the signed-in user's post with coins on the promote screen, then tries again
 * while that boost is active. Coins are granted on the server with Payments.buyCoins before
 * launch, and results are read back from the server with me.
 */
package dating.astory.paid;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import dating.astory.R;
import dating.astory.model.auth.Session;
import dating.astory.model.user.User;
import dating.astory.network.request.GetUserRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Payments;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.promote.PromoteActivity;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static dating.astory.testing.Screens.shown;
import static dating.astory.testing.Screens.startNext;
import static dating.astory.testing.Screens.tab;

/** Boost my feed card from my profile with coins; a second boost while one runs is refused. */
public class PromoteTest extends AppTest {

    @Test
    public void boostIsBoughtWithCoinsAndNotTwice() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        postPhoto(ann);
        // The coins.100 purchase gives a balance of 100 before the app starts.
        Payments.buyCoins(ann, "coins.100");
        NavigationActivity home = launch();
        tab(home, "Profile");

        PromoteActivity promote = openPromote(home);
        click(promote.findViewById(R.id.buy));
        waitFor(promote::isFinishing);
        assertTrue(promote.isFinishing());
        User.Paid paid = me(ann).getPaid();
        assertTrue(paid.isFeedBoosted());
        // One boost costs 50 here: the balance goes from 100 to 50.
        assertEquals(50, paid.getCoins());

        PromoteActivity again = openPromote(home);
        click(again.findViewById(R.id.buy));
        // A refused second boost shows a toast instead of finishing the screen.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(again.getString(R.string.error_already_boosted), ShadowToast.getTextOfLatestToast());
        // The balance is still 50, so the refused boost charged nothing.
        assertEquals(50, me(ann).getPaid().getCoins());
    }

    /** The profile tab's "get more" button, and the boost screen it starts. */
    private static PromoteActivity openPromote(NavigationActivity home) {
        click(shown(home, R.id.getMore));
        // The same home screen is reused, so each call starts a new PromoteActivity from it.
        return startNext(home, PromoteActivity.class);
    }

    private static User me(Session who) {
        return run(GetUserRequest.create().session(who).userId(who.getUserId()).api(api())).getUser();
    }
}
