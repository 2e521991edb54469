/*
 * Covers another user's profile as the signed-in user sees it: opened from that person's card in
 * the home feed, it lists their media, follows and unfollows through the like control, blocks,
 * unblocks and reports through the screen's menu, and sends a concierge intro that costs coins.
 * Other users are created on the server with otherUser and postPhoto before the signed-in user
 * launches, so their cards reach the feed. Helpers find views by walking the hierarchy: card
 * scrolls the feed, pager and mediaCount search descendants, and menuButton picks the screen's own
 * menu. seenBy reads one user from the server as another user sees them.
 */
package dating.astory.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.concierge.ScenarioBody;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.model.user.User;
import dating.astory.network.request.DeleteUserRequest;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.scenario.PostScenarioRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Dialogs;
import dating.astory.testing.Payments;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.profile.ProfileActivity;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static dating.astory.testing.Screens.startNext;
import static org.robolectric.Shadows.shadowOf;

/** Another person's profile: view, follow, block, report, intro. */
public class ProfileTest extends AppTest {

    @Test
    public void anothersProfileShowsTheirPostsAndADeletedOneShowsAsSuch() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        // Two posts are made, so the profile's media list is expected to hold 2.
        postPhoto(bob);
        postPhoto(bob);
        Session carl = otherUser("facebook-token-carl", "1989-05-06");
        postPhoto(carl);
        signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity home = launch();

        ProfileActivity profile = openProfile(home, "Bob");
        waitFor(() -> mediaCount(profile) == 2);
        assertEquals(2, mediaCount(profile));
        // His name and age are on screen as the profile opens, before any scrolling.
        int age = Period.between(LocalDate.parse("1991-02-03"), LocalDate.now()).getYears();
        // getGlobalVisibleRect is true only when part of the view is on screen, so this checks
        // visibility with no scrolling.
        assertTrue(waitForText(profile, "Bob, " + age).getGlobalVisibleRect(new Rect()));

        // Carl leaves while his card is still in Ann's feed.
        run(DeleteUserRequest.create().session(carl).api(api()));
        ProfileActivity deleted = openProfile(home, "Carl");
        View deletedView = deleted.findViewById(R.id.profileDeleted);
        waitFor(deletedView::isShown);
        assertTrue(deletedView.isShown());
        // A deleted profile offers no menu.
        assertFalse(menuButton(deleted).isShown());
    }

    @Test
    public void likeToggleFollowsAndUnfollows() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        postPhoto(bob);
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        ProfileActivity profile = openProfile(launch(), "Bob");

        // The like button inside the controls bar toggles, so the first tap must leave the other
        // user liked.
        click(profile.findViewById(R.id.controls).findViewById(R.id.like));
        waitFor(() -> seenBy(ann, bob).getRelationships().to().isLiked());
        assertTrue(seenBy(ann, bob).getRelationships().to().isLiked());

        click(profile.findViewById(R.id.controls).findViewById(R.id.like));
        // A second tap on the same button reverses it.
        waitFor(() -> !seenBy(ann, bob).getRelationships().to().isLiked());
        assertFalse(seenBy(ann, bob).getRelationships().to().isLiked());
    }

    @Test
    public void profileMenuBlocksAndUnblocks() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        postPhoto(bob);
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        ProfileActivity profile = openProfile(launch(), "Bob");

        menu(profile, R.string.profile_menu_block);
        // confirm taps the dialog's positive button and waits for a new toast, so the check below
        // reads the toast for this action.
        confirm();
        assertEquals(profile.getString(R.string.profile_user_blocked), ShadowToast.getTextOfLatestToast());
        assertTrue(seenBy(ann, bob).getRelationships().to().isBlocked());
        // The profile is fetched again after the toast; the menu then offers to unblock.
        waitFor(() -> App.getAppComponent().userManager().getUser(bob.getUserId()).getRelationships().to().isBlocked());

        // The menu row reads unblock only once the local user cache shows the block, which is why
        // the wait above comes first.
        menu(profile, R.string.profile_menu_unblock);
        confirm();
        assertEquals(profile.getString(R.string.profile_user_unblocked), ShadowToast.getTextOfLatestToast());
        assertFalse(seenBy(ann, bob).getRelationships().to().isBlocked());
    }

    /** A tap on the menu of a profile opened by id (a link, a push) before it has come in does nothing; then the menu opens. */
    @Test
    public void profileMenuWaitsForTheProfile() {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        signIn("facebook-token-ann", "1990-07-15");
        ProfileActivity profile;
        // The server holds its answer back, as a slow network does, until the tap is made.
        synchronized (server) {
            // The activity is built from a UserId extra, as a link would open it, and the menu is
            // tapped inside the lock, so the tap comes before any profile data.
            profile = Robolectric.buildActivity(ProfileActivity.class,
                    new Intent().putExtra("UserId", bob.getUserId())).setup().get();
            menuButton(profile).performClick();
        }
        // The early tap opened no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Once the lock is released the user manager gets the profile, and the menu then opens
        // with its block row.
        waitFor(() -> App.getAppComponent().userManager().getUser(bob.getUserId()) != null);
        menu(profile, R.string.profile_menu_block);
    }

    @Test
    public void profileMenuReportsInappropriateAndOtherWithText() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        postPhoto(bob);
        signIn("facebook-token-ann", "1990-07-15");
        ProfileActivity profile = openProfile(launch(), "Bob");
        String sent = profile.getString(R.string.report_sent);

        menu(profile, R.string.profile_menu_report);
        // The inappropriate reason is sent at once and gives the first toast.
        Dialogs.clickRow(profile.getString(R.string.profile_report_menu_inappropriate));
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(sent, ShadowToast.getTextOfLatestToast());

        menu(profile, R.string.profile_menu_report);
        // The other reason opens a dialog for text, which its positive button sends, giving the
        // second toast.
        Dialogs.clickRow(profile.getString(R.string.profile_report_menu_other));
        AlertDialog reason = latestAlert();
        ((EditText) reason.findViewById(R.id.reason)).setText("Spam in every story");
        click(reason.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conciergeIntroducesWithCoinsAndAsksForCoinsWithout() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        // An intro scenario is created on the server for the signed-in user; its short content is
        // the row text picked in the concierge dialog.
        Scenario intro = run(PostScenarioRequest.create().token(ann.getToken())
                .body(new ScenarioBody(new Scenario(null, "Intro", Scenario.TYPE_INTRO,
                        Arrays.asList(new ScenarioMessage("Hello from Ann's concierge", "text")))))
                .api(api())).getScenario();
        postPhoto(bob);
        ProfileActivity profile = openProfile(launch(), "Bob");

        click(profile.findViewById(R.id.controls).findViewById(R.id.concierge));
        Dialogs.clickRow(intro.getShortContent());
        // With no coins the pick starts BuyCoinsActivity instead of sending the intro.
        Intent shop = shadowOf(profile).getNextStartedActivity();
        assertEquals(BuyCoinsActivity.class.getName(), shop.getComponent().getClassName());

        Payments.buyCoins(ann, "coins.100");

        click(profile.findViewById(R.id.controls).findViewById(R.id.concierge));
        Dialogs.clickRow(intro.getShortContent());
        // With 100 coins the intro costs 20, leaving 80, and a chat with the other user is then
        // expected to exist.
        waitFor(() -> seenBy(ann, ann).getPaid().getCoins() == 80);
        assertEquals(80, seenBy(ann, ann).getPaid().getCoins());
        assertTrue(seenBy(ann, bob).getRelationships().getChatId() != null);
    }

    /** Taps the photos on the person's card in the Home feed, and opens the profile it starts. */
    private static ProfileActivity openProfile(NavigationActivity home, String name) {
        RecyclerView feed = home.findViewById(R.id.feed);
        // The card can arrive after launch, so the search is retried until it finds one.
        waitFor(() -> card(feed, name) != null);
        // The tap goes to the card's photo pager, which is what opens the profile.
        click(pager(card(feed, name)));
        return startNext(home, ProfileActivity.class);
    }

    /** Scrolls the feed on card by card until the person's card shows; null if none does. */
    private static View card(RecyclerView feed, String name) {
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            // Measuring and laying out at the current size after each scroll attaches the rows for
            // that position, so the children checked below are current.
            feed.scrollToPosition(position);
            feed.measure(View.MeasureSpec.makeMeasureSpec(feed.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(feed.getHeight(), View.MeasureSpec.EXACTLY));
            feed.layout(feed.getLeft(), feed.getTop(), feed.getRight(), feed.getBottom());
            for (int i = 0; i < feed.getChildCount(); i++) {
                View card = feed.getChildAt(i);
                TextView nameView = card.findViewById(R.id.name);
                // A card matches when it has a pager and its shown name text starts with the name,
                // since the text goes on after it, e.g. the name followed by a comma and the age.
                if (pager(card) != null && nameView != null && nameView.isShown()
                        && nameView.getText().toString().startsWith(name)) {
                    return card;
                }
            }
        }
        return null;
    }

    /** A card's photo pager (its id is made at run time). */
    private static ViewPager pager(View view) {
        // The search is depth-first and returns the first ViewPager found, the view itself
        // included, or null.
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the profile menu and taps the row with the given title. */
    private static void menu(ProfileActivity profile, int title) {
        click(menuButton(profile));
        Dialogs.clickRow(profile.getString(title));
    }

    /** The screen's own menu button (media rows under R.id.profile have menus too). */
    private static View menuButton(ProfileActivity profile) {
        // The search runs over the siblings of R.id.profile from the last child back and skips the
        // profile itself, whose media rows also carry R.id.menu; if no sibling has one, the test
        // fails.
        ViewGroup screen = (ViewGroup) profile.findViewById(R.id.profile).getParent();
        for (int i = screen.getChildCount() - 1; i >= 0; i--) {
            View menu = screen.getChildAt(i).getId() == R.id.profile ? null : screen.getChildAt(i).findViewById(R.id.menu);
            if (menu != null) return menu;
        }
        throw new AssertionError("no menu button");
    }

    /** Taps the confirmation's positive button and waits for the answer's toast. */
    private static void confirm() {
        // Counting toasts before the tap lets the wait spot a new toast even when its text repeats
        // an earlier one.
        int toasts = ShadowToast.shownToastCount();
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static User seenBy(Session viewer, Session user) {
        // Passing the same session twice reads the signed-in user's own data, as the coin check
        // does.
        return run(GetUserRequest.create().session(viewer).userId(user.getUserId()).api(api())).getUser();
    }

    private static int mediaCount(ProfileActivity profile) {
        return mediaCount(profile.findViewById(R.id.profile));
    }

    /**
     * Sums the item counts of every MediaSectionAdapter list in the tree, so a tree with none
     * gives 0.
     */
    private static int mediaCount(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getClass().getSimpleName().equals("MediaSectionAdapter")) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += mediaCount(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}
