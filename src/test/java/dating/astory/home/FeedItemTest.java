/*
 * Tests the three controls on a feed card. Each test calls launchWithBobsPost first: it creates
 * another user with one photo post, signs in, and launches, and it fills mBob and mBobsPost, which
 * the assertions and likesOnBobsPost read. bobsCard returns the first post row in the feed once
 * its photo view is bound. Results are checked from the started intent or by asking the server.
 */
package dating.astory.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.time.Duration;

import dating.astory.R;
import dating.astory.model.auth.Session;
import dating.astory.model.post.Post;
import dating.astory.network.request.GetChatRequest;
import dating.astory.network.request.GetPostRequest;
import dating.astory.network.request.GetUserRequest;
import dating.astory.testing.AppTest;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.profile.ProfileActivity;

import static dating.astory.testing.Screens.row;
import static dating.astory.testing.Screens.started;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feed card's post, heart and chat button. */
public class FeedItemTest extends AppTest {

    private Session mBob;
    private Post mBobsPost;

    /** Tapping a post opens its author's profile. */
    @Test
    public void tapOnPostOpensAuthorsProfile() throws Exception {
        NavigationActivity activity = launchWithBobsPost();

        click(bobsCard(activity).findViewById(R.id.photo));

        // The profile must be started with the author's id in the "UserId" extra.
        assertEquals(mBob.getUserId(), started(activity, ProfileActivity.class).getStringExtra("UserId"));
    }

    /** A tap on the heart reaches the server as the post's like count and a follow of its author. */
    @Test
    public void lovemeterSendsLikeAndFollow() throws Exception {
        NavigationActivity activity = launchWithBobsPost();

        click(bobsCard(activity).findViewById(R.id.like));
        // Advances the main looper's clock by one second so any delayed sending of the like can
        // run.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Session me = storage().getSession();
        // The like is checked against the server's like count for the post, not the card's
        // display.
        waitFor(() -> likesOnBobsPost(me) == 1);

        assertEquals(1, likesOnBobsPost(me));
        // The same tap must also make the signed-in user follow the author, read from the author's
        // relationships.
        assertTrue(run(GetUserRequest.create().session(me).userId(mBob.getUserId()).api(api()))
                .getUser().getRelationships().to().isLiked());
    }

    /** The card's chat button opens a chat that the server holds with the author. */
    @Test
    public void chatButtonOpensChatWithAuthor() throws Exception {
        NavigationActivity activity = launchWithBobsPost();

        click(bobsCard(activity).findViewById(R.id.chat));

        String chatId = started(activity, ChatActivity.class).getStringExtra("ChatId");
        // The chat id passed to ChatActivity must name a server chat that includes the author.
        assertTrue(run(GetChatRequest.create().session(storage().getSession()).chatId(chatId).api(api()))
                .getChat().getUserIds().contains(mBob.getUserId()));
    }

    private NavigationActivity launchWithBobsPost() throws Exception {
        // The post is made before launch so the feed's first load already contains it.
        mBob = otherUser("facebook-token-bob", "1988-02-03");
        mBobsPost = postPhoto(mBob);
        signIn("facebook-token-ann", "1990-07-15");
        return launch();
    }

    private static View bobsCard(NavigationActivity activity) {
        RecyclerView feed = activity.findViewById(R.id.feed);
        // The first row of the post item type is taken as the card to use.
        View card = row(feed, FeedAdapter.VIEW_TYPE_ITEM);
        waitFor(() -> card.findViewById(R.id.photo) != null);
        return card;
    }

    private int likesOnBobsPost(Session me) {
        // Reads the like count from the post's reactions as the server holds them.
        return run(GetPostRequest.create().token(me.getToken()).postId(mBobsPost.getId()).api(api()))
                .post.getReactions().getLikes();
    }
}
