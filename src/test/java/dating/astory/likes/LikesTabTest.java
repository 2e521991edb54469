package dating.astory.likes;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.post.Post;
import dating.astory.model.user.Counters;
import dating.astory.network.request.GetPostRequest;
import dating.astory.network.request.GetUserCountersRequest;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Payments;
import dating.astory.testing.Screens;
import dating.astory.ui.gift.GiftActivity;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.paid.promote.PromoteActivity;
import dating.astory.ui.paid.promote.PromoteType;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.view.CoinsButton;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static dating.astory.testing.Screens.row;
import static dating.astory.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Gifts, the Likes tab's pages, and "get more attention". */
public class LikesTabTest extends AppTest {

    /**
     * Without coins the gift leads to the coin shop; with coins bought there the same gift
     * screen sends two; after 30 likes on the post the gift is free.
     */
    @Test
    public void giftNeedsCoinsOrFullLovemeter() throws Exception {
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        Post post = postPhoto(bob);
        Session me = signIn("facebook-token-ann", "1990-07-15");
        like(me, bob);

        NavigationActivity activity = launch();
        GiftActivity gift = openGift(activity);
        waitFor(() -> price(gift) == 10);
        click(gift.findViewById(R.id.coinsButton));
        started(gift, BuyCoinsActivity.class);

        // Coins bought in the shop the gift screen opened; back on that screen, two are sent.
        Payments.buyCoins(me, "coins.100");
        click(gift.findViewById(R.id.plus));
        waitFor(() -> price(gift) == 20);
        click(gift.findViewById(R.id.coinsButton));
        waitFor(() -> counters(bob).getGifts() == 2);
        assertEquals(2, counters(bob).getGifts());
        assertEquals(80, coins(me));

        for (int i = 1; i <= 30; i++) {
            // Each count waits for the server: sent together, a later count could arrive first.
            click(bobsCard(activity).findViewById(R.id.like));
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
            int count = i;
            waitFor(() -> run(GetPostRequest.create().token(me.getToken()).postId(post.getId()).api(api()))
                    .post.getReactions().getLikes() == count);
        }
        click(openGift(activity).findViewById(R.id.coinsButton));
        waitFor(() -> counters(bob).getGifts() == 3);
        assertEquals(3, counters(bob).getGifts());
        assertEquals(80, coins(me));
    }

    /**
     * The three pages list whom I like, who likes me (hidden until I like them back) and
     * whom we both like; a row opens that person's profile.
     */
    @Test
    public void pagesListLikesAndRowOpensProfile() {
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        Session carl = otherUser("facebook-token-carl", "1991-05-20");
        Session dora = otherUser("facebook-token-dora", "1993-09-11");
        Session me = signIn("facebook-token-ann", "1990-07-15");
        like(me, bob);
        like(me, dora);
        like(carl, me);
        like(dora, me);
        NavigationActivity activity = openLikesTab();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pages = activity.findViewById(R.id.pages);

        assertEquals(Arrays.asList("Bob", "Dora"), names(pages, 0));
        click(tabs.getTabAt(1).view);
        assertEquals(Arrays.asList("Someone likes you", "Dora"), names(pages, 1));
        click(tabs.getTabAt(2).view);
        assertEquals(Collections.singletonList("Dora"), names(pages, 2));

        click(pageRow(pages, 2, 0).findViewById(R.id.click));
        assertEquals(dora.getUserId(), started(activity, ProfileActivity.class).getStringExtra("UserId"));
    }

    /** The "likes me" page's button opens the feed promotion for someone with a post. */
    @Test
    public void getMoreAttentionOpensFeedPromotion() throws Exception {
        postPhoto(signIn("facebook-token-ann", "1990-07-15"));
        NavigationActivity activity = openLikesTab();
        ViewPager pages = activity.findViewById(R.id.pages);

        waitFor(() -> App.getAppComponent().profileManager().boostAvailable()); // my post loaded
        click(page(pages, 1).findViewById(R.id.getMoreAttention));

        assertEquals(PromoteType.FEED, started(activity, PromoteActivity.class).getSerializableExtra("PROMOTE_TYPE"));
    }

    /** Taps the gift button on Bob's feed card and opens the gift screen it starts. */
    private static GiftActivity openGift(NavigationActivity activity) {
        click(bobsCard(activity).findViewById(R.id.gift));
        return Robolectric.buildActivity(GiftActivity.class, started(activity, GiftActivity.class)).setup().get();
    }

    private static int coins(Session who) {
        return run(GetUserRequest.create().session(who).userId(who.getUserId()).api(api())).getUser().getPaid().getCoins();
    }

    private static int price(GiftActivity gift) {
        return ((CoinsButton) gift.findViewById(R.id.coinsButton)).getCoins();
    }

    private static View bobsCard(NavigationActivity activity) {
        View card = row(activity.findViewById(R.id.feed), FeedAdapter.VIEW_TYPE_ITEM);
        waitFor(() -> card.findViewById(R.id.photo) != null);
        return card;
    }

    private static NavigationActivity openLikesTab() {
        NavigationActivity activity = launch();
        Screens.tab(activity, "Likes");
        return activity;
    }

    private static void like(Session from, Session to) {
        run(PutLikeRequest.create().token(from.getToken()).currentUserId(from.getUserId())
                .otherUserId(to.getUserId()).api(api()));
    }

    private static Counters counters(Session who) {
        return run(GetUserCountersRequest.create().session(who).api(api())).getCounters();
    }

    /** The page at the position: the pager lays page n out at n widths from its start. */
    private static View page(ViewPager pages, int position) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                View page = pages.getChildAt(i);
                if (pages.getWidth() > 0 && page.getLeft() == position * pages.getWidth()) found[0] = page;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The names on the page's rows, once it has any. */
    private static List<String> names(ViewPager pages, int position) {
        RecyclerView list = page(pages, position).findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(String.valueOf(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()));
        }
        return names;
    }

    private static View pageRow(ViewPager pages, int position, int row) {
        return ((RecyclerView) page(pages, position).findViewById(R.id.recycler)).getChildAt(row);
    }
}
