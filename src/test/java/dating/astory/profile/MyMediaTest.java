/*
 * Drives the media section of the user's own profile tab: two posted photos appear in the
 * section's list, the row menu makes one permanent and deletes another, and the views button first
 * opens the premium screen and, once premium is bought on the server, the viewers screen. Rows are
 * reached by scrolling the page and finding the RecyclerView whose adapter class is
 * MediaSectionAdapter. Each server check re-reads the posts through GetPostsRequest.
 */
package dating.astory.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

import dating.astory.R;
import dating.astory.model.auth.Session;
import dating.astory.model.post.Post;
import dating.astory.network.request.GetPostsRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Dialogs;
import dating.astory.testing.Payments;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.billing.PremiumActivity;
import dating.astory.ui.profile.views.PostViewsActivity;

import static dating.astory.testing.Lists.scrollTo;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static dating.astory.testing.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My media on my profile tab: keep a story, delete one, see who viewed it. */
public class MyMediaTest extends AppTest {

    @Test
    public void keepDeleteAndViewersOfMyMedia() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        postPhoto(ann);
        postPhoto(ann);
        NavigationActivity home = launch();
        tab(home, "Profile");
        View page = home.findViewById(R.id.page);
        scrollTo(page, R.id.addMedia);
        // Two posts were made, so the list is ready only once its adapter holds both.
        waitFor(() -> media(page).getAdapter().getItemCount() == 2);

        click(row(page, 0).findViewById(R.id.menu));
        Dialogs.clickRow(home.getString(R.string.profile_media_item_menu_keep));
        // Keep is expected to mark the first post permanent on the server, which permanent counts.
        waitFor(() -> permanent(posts(ann)) == 1);
        assertEquals(1, permanent(posts(ann)));

        click(row(page, 1).findViewById(R.id.menu));
        Dialogs.clickRow(home.getString(R.string.profile_media_item_menu_delete));
        // The delete has to reach both the server and the list, so both counts are awaited.
        waitFor(() -> posts(ann).size() == 1 && media(page).getAdapter().getItemCount() == 1);
        assertEquals(1, posts(ann).size());
        assertEquals(1, media(page).getAdapter().getItemCount());

        // Without premium the views tap starts PremiumActivity with a PageId extra instead of the
        // viewers list.
        click(row(page, 0).findViewById(R.id.views));
        Intent premium = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(6, premium.getIntExtra("PageId", -1));

        // Premium is granted on the server directly, and the next tap is then expected to start
        // PostViewsActivity.
        Payments.buyPremium(ann);
        click(row(page, 0).findViewById(R.id.views));
        Intent viewers = shadowOf(home).getNextStartedActivity();
        assertEquals(PostViewsActivity.class.getName(), viewers.getComponent().getClassName());
    }

    private static List<Post> posts(Session who) {
        return run(GetPostsRequest.create().session(who).userId(who.getUserId()).api(api())).getPosts();
    }

    private static int permanent(List<Post> posts) {
        int count = 0;
        for (Post post : posts) if (post.isPermanent()) count++;
        return count;
    }

    /** The media row at the position, laid out on screen. */
    private static View row(View page, int position) {
        // Scrolling to a views button lays the list out first; getChildAt then indexes laid-out
        // children, not adapter positions.
        scrollTo(page, R.id.views);
        return media(page).getChildAt(position);
    }

    /** The media section's list on the shown profile. */
    private static RecyclerView media(View view) {
        // The search is depth-first and matches the adapter by its simple class name, returning
        // the first match, or null when the tree has none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getClass().getSimpleName().equals("MediaSectionAdapter")) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = media(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
