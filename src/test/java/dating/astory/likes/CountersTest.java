/*
 * Sets up likes, follows and a mutual pair on the server, then checks the counters in the bottom
 * bar and on the Likes tab's page tabs and badges. It then selects the "likes me" and "mutual"
 * pages in turn and polls GetUserCountersRequest to see the server's new counters clear. follow
 * sends one PutLikeRequest from one user to another; counters and count read the server's and the
 * tab's numbers respectively.
 */
package dating.astory.likes;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import dating.astory.R;
import dating.astory.model.auth.Session;
import dating.astory.model.user.Counters;
import dating.astory.network.request.GetUserCountersRequest;
import dating.astory.network.request.PutLikeNewRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Screens;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.view.ChatsBadgeView;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The new likes and matches show in the bottom bar's bubble and on the Likes tab; opening
 * the "likes me" and "mutual" pages clears them on the server.
 */
public class CountersTest extends AppTest {

    @Test
    public void countersShowAndClearOnSelectingPages() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        String post = postPhoto(ann).getId();
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        Session carl = otherUser("facebook-token-carl", "1991-05-20");
        // Bob likes Ann's photo three times and follows her; Ann and Carl like each other.
        run(PutLikeNewRequest.create().token(bob.getToken()).postId(post).count(3).api(api()));
        follow(bob, ann);
        follow(ann, carl);
        follow(carl, ann);

        NavigationActivity navigation = launch();
        View bar = navigation.findViewById(R.id.bottomBarLayout);
        TextView bubbleLikes = bar.findViewById(R.id.likesCount);
        // The bubble shows the three post likes and one match, the mutual pair formed by follow in
        // both directions.
        waitFor(() -> "3".contentEquals(bubbleLikes.getText()));
        assertEquals("3", bubbleLikes.getText().toString());
        assertEquals("1", ((TextView) bar.findViewById(R.id.matchesCount)).getText().toString());

        Screens.tab(navigation, "Likes");
        View page = navigation.findViewById(R.id.page);
        TabLayout tabs = page.findViewById(R.id.tabs);
        // Tab counts as shown: two users follow the signed-in user, one pair is mutual, and the
        // first tab shows one.
        assertEquals("1", count(tabs, 0));
        assertEquals("2", count(tabs, 1));
        assertEquals("1", count(tabs, 2));
        ChatsBadgeView newLikes = page.findViewById(R.id.likesBadge);
        ChatsBadgeView newMatches = page.findViewById(R.id.matchesBadge);
        // The likes badge counts the three new post likes, not the two followers.
        assertEquals(3, newLikes.getCount());
        assertEquals(1, newMatches.getCount());

        // The tab's custom view sits inside the clickable tab view, so the click goes to its
        // parent.
        click((View) tabs.getTabAt(1).getCustomView().getParent());
        assertEquals(0, newLikes.getCount());
        // Selecting the likes-me page clears new likes and new post likes on the server but leaves
        // the new match.
        waitFor(() -> counters(ann).getNewPostLikes() == 0);
        assertEquals(0, counters(ann).getNewLikedBy());
        assertEquals(0, counters(ann).getNewPostLikes());
        assertEquals(1, counters(ann).getNewMatches());

        // Selecting the mutual page clears the match badge at once and the server's new-match
        // counter after the request.
        click((View) tabs.getTabAt(2).getCustomView().getParent());
        assertEquals(0, newMatches.getCount());
        waitFor(() -> counters(ann).getNewMatches() == 0);
        assertEquals(0, counters(ann).getNewMatches());
    }

    /**
     * A like from one user to another; sent both ways it makes the pair mutual.
     */
    private static void follow(Session who, Session whom) {
        run(PutLikeRequest.create().token(who.getToken()).currentUserId(who.getUserId())
                .otherUserId(whom.getUserId()).api(api()));
    }

    private static Counters counters(Session who) {
        return run(GetUserCountersRequest.create().session(who).api(api())).getCounters();
    }

    /** The count shown on the Likes tab's page tab. */
    private static String count(TabLayout tabs, int position) {
        // Reads the text of the count view inside the tab's custom view at the given position.
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.count)).getText().toString();
    }
}
