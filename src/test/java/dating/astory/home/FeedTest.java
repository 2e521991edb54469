/*
 * Posts photos from twelve other users, then checks that the Home tab's feed first shows ten posts
 * and, after scrolling to its last row, all twelve. countPosts counts only rows of the post item
 * type, so other card types in the adapter do not change the totals.
 */
package dating.astory.home;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import dating.astory.R;
import dating.astory.model.auth.Session;
import dating.astory.testing.AppTest;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.navigation.NavigationActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;

/** The Home tab asks for the feed, shows other people's posts and pages on at the end. */
public class FeedTest extends AppTest {

    @Test
    public void feedShowsOtherPeoplesPostsAndPagesOn() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Each user gets its own token; the birth day cycles through 1 to 9 (i = 9 gives
            // "1992-03-01" again).
            Session other = otherUser("facebook-token-feed-" + i, "1992-03-0" + (i % 9 + 1));
            postPhoto(other);
        }
        signIn("facebook-token-ann", "1990-07-15");

        NavigationActivity activity = launch();
        RecyclerView feed = activity.findViewById(R.id.feed);
        // Waits for at least ten posts, then requires exactly ten: the first page holds ten of the
        // twelve.
        waitFor(() -> countPosts(feed) >= 10);
        assertEquals(10, countPosts(feed));

        // Scrolling to the last row is what asks for the next page.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        idle();
        waitFor(() -> countPosts(feed) == 12);
        assertEquals(12, countPosts(feed));
    }

    /**
     * Only post rows are counted, so other row types in the adapter do not change the total.
     */
    private static int countPosts(RecyclerView feed) {
        int posts = 0;
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == FeedAdapter.VIEW_TYPE_ITEM) posts++;
        }
        return posts;
    }
}
