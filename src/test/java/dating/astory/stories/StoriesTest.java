/*
 * Runs the stories row, the story viewer and story replies against the test server. Other people
 * post photos through otherUser and postPhoto, then the signed-in person launches the app and acts
 * through the row's cells. Results are checked by querying the server under the right session
 * rather than by reading the screen. The helpers find cells and menu items by view id or text
 * among the row's laid-out children only.
 */
package dating.astory.stories;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.chat.Message;
import dating.astory.model.post.StoriesResponse;
import dating.astory.model.post.Story;
import dating.astory.model.user.User;
import dating.astory.network.request.GetChatsRequest;
import dating.astory.network.request.GetMessagesRequest;
import dating.astory.network.request.GetStoriesRequest;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Payments;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.promote.PromoteActivity;
import dating.astory.ui.paid.promote.PromoteType;
import dating.astory.ui.viewer.ViewerActivity;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static dating.astory.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Home tab's stories row, the story viewer and a reply to a story. */
public class StoriesTest extends AppTest {

    /** Other people's stories fill the row; the buy-place cell opens the story promotion, which buys the place. */
    @Test
    public void rowShowsStoriesAndBuyPlaceOpensPromotion() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        Session carl = otherUser("facebook-token-carl", "1991-05-20");
        postPhoto(bob);
        postPhoto(carl);
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        // Ann posts her own photo so that a story boost is available to her; the row is expected
        // to list only the other two.
        postPhoto(ann);
        // Buys coins so the promotion can be paid; the check at the end expects 70 left.
        Payments.buyCoins(ann, "coins.100");
        NavigationActivity activity = launch();

        RecyclerView row = activity.findViewById(R.id.stories);
        waitFor(() -> names(row).size() == 2);
        // Carl posted after Bob and is expected first.
        assertEquals(Arrays.asList("Carl", "Bob"), names(row));

        waitFor(() -> App.getAppComponent().profileManager().boostAvailable()); // my post loaded
        // The first laid-out cell holding a price view is the buy-place cell.
        click(cell(row, R.id.price));
        Intent intent = started(activity, PromoteActivity.class);
        // The promotion screen is told it is promoting a story.
        assertEquals(PromoteType.STORY, intent.getSerializableExtra("PROMOTE_TYPE"));

        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class, intent).setup().get();
        waitFor(() -> promote.findViewById(R.id.buy).isShown());
        click(promote.findViewById(R.id.buy));
        waitFor(promote::isFinishing);
        // Reads Ann's paid state from the server to confirm the purchase went through.
        User.Paid paid = run(GetUserRequest.create().session(ann).userId(ann.getUserId()).api(api())).getUser().getPaid();
        assertTrue(paid.isStoryBoosted());
        assertEquals(70, paid.getCoins());
    }

    /** A story cell opens the viewer, which reports the view; the menu's Unlike unfollows. */
    @Test
    public void viewerSendsViewsAndMenuUnlikes() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        // Question id 0 means the photo answers no question.
        postPhoto(bob, 0);
        Session me = signIn("facebook-token-ann", "1990-07-15");
        // Ann likes Bob; the menu's Unlike reverses that.
        like(me, bob);
        ViewerActivity viewer = openFirstStory();

        waitFor(() -> bobsStoryViewed(me));
        assertTrue(bobsStoryViewed(me));

        click(viewer.findViewById(R.id.menu));
        click(menuItem(ShadowDialog.getLatestDialog(), "Unlike"));
        // Polls because the unlike is sent asynchronously from the menu tap.
        waitFor(() -> !likes(me, bob));
        assertFalse(likes(me, bob));
    }

    /**
     * A reply to a story of someone who likes me goes to the server as a chat message; in a
     * chat still locked for me the viewer offers to unlock it.
     */
    @Test
    public void replyCreatesChatMessageAndLockedChatOffersUnlock() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        postPhoto(bob);
        Session me = signIn("facebook-token-ann", "1990-07-15");
        // Bob likes Ann; the chat with someone who likes the person replying is the case that
        // accepts a reply.
        like(bob, me);
        ViewerActivity viewer = openFirstStory();

        click(viewer.findViewById(R.id.chat));
        TextView text = viewer.findViewById(R.id.commentText);
        text.setText("Nice place!");
        View send = viewer.findViewById(R.id.send);
        waitFor(send::isShown);
        click(send);
        // The reply creates an active chat on Bob's side; polling waits until the server has it.
        waitFor(() -> !run(GetChatsRequest.create().session(bob).active().api(api())).getChats().isEmpty());
        String chatId = run(GetChatsRequest.create().session(bob).active().api(api())).getChats().get(0).getId();
        // The first message in that chat is the reply text.
        Message reply = run(GetMessagesRequest.create().session(bob).chatId(chatId).api(api())).getMessages().get(0);
        assertEquals("Nice place!", reply.getData().getText());

        Session carl = otherUser("facebook-token-carl", "1991-05-20");
        // Carl has not liked Ann, and his photo, posted last, is expected to head the row, so the
        // reopened viewer shows his story.
        postPhoto(carl);
        viewer = openFirstStory();
        click(viewer.findViewById(R.id.chat));
        View unlock = viewer.findViewById(R.id.unlockButton);
        // The viewer shows the unlock button for the locked chat once loaded.
        waitFor(unlock::isShown);
        assertTrue(unlock.isShown());
    }

    /** Starts the app and taps the first cell of the stories row; returns the viewer it opens. */
    private static ViewerActivity openFirstStory() {
        NavigationActivity activity = launch();
        RecyclerView row = activity.findViewById(R.id.stories);
        waitFor(() -> !names(row).isEmpty());
        // The cell holding a story name is tapped through its click view.
        click(cell(row, R.id.storyName).findViewById(R.id.click));
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class,
                started(activity, ViewerActivity.class)).setup().get();
        // The chat button showing means the viewer has loaded its story.
        waitFor(() -> viewer.findViewById(R.id.chat).isShown());
        return viewer;
    }

    private static View cell(RecyclerView row, int id) {
        // Only children laid out on screen are searched, so a cell scrolled away is not found.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).findViewById(id) != null) return row.getChildAt(i);
        }
        // Fails with the id's resource name, for example "no cell with price".
        throw new AssertionError("no cell with " + row.getResources().getResourceEntryName(id));
    }

    private static List<String> names(RecyclerView row) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = row.getChildAt(i).findViewById(R.id.storyName);
            // Cells without a story name, such as the buy-place cell, are skipped, and names keep
            // the row's order.
            if (name != null) names.add(String.valueOf(name.getText()));
        }
        return names;
    }

    private static View menuItem(Dialog menu, String title) {
        RecyclerView items = menu.findViewById(R.id.recycler);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.title);
            // Items are matched by title text; the returned view is the item's click target.
            if (title.contentEquals(text.getText())) return items.getChildAt(i).findViewById(R.id.click);
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void like(Session from, Session to) {
        // The like goes from from to to, using from's token and user id.
        run(PutLikeRequest.create().token(from.getToken()).currentUserId(from.getUserId())
                .otherUserId(to.getUserId()).api(api()));
    }

    private static boolean likes(Session me, Session other) {
        // to() is the relationship as seen by me, so this is true while me likes other.
        return run(GetUserRequest.create().session(me).userId(other.getUserId()).api(api()))
                .getUser().getRelationships().to().isLiked();
    }

    /** The server lists stories that I have seen through on its "old" page. */
    private static boolean bobsStoryViewed(Session me) {
        StoriesResponse first = run(GetStoriesRequest.create().session(me).api(api()));
        // With no next page there is no "old" page, so nothing counts as seen yet.
        if (!first.hasNextPage()) return false;
        // The next page is fetched without a session; any viewed story on it counts.
        for (Story story : run(GetStoriesRequest.create().nextPage(first.getNextPage()).api(api())).getStories()) {
            if (story.isViewed()) return true;
        }
        return false;
    }
}
