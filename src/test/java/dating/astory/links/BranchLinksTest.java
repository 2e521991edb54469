package dating.astory.links;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.user.User;
import dating.astory.model.user.UserBody;
import dating.astory.network.request.PutUserRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Dialogs;
import dating.astory.testing.Facebook;
import dating.astory.testing.Screens;
import dating.astory.testing.NewProcessApp;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.auth.onboarding.OnboardingActivity;
import dating.astory.ui.home.invite.InviteViewHolder;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.profile.ProfileActivity;
import io.branch.referral.Branch;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Branch links (through the link service's stand-in): recommend, open a link, invite. */
@Config(application = NewProcessApp.class)
public class BranchLinksTest extends AppTest {

    /** Android grants the manifest's normal permissions at install; Robolectric leaves it to the host. */
    @Before
    public void grantInternet() {
        shadowOf(App.get()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Recommend in another person's profile menu shares a short link to that profile. */
    @Test
    public void recommendSharesAProfileLink() {
        signIn("facebook-token-ann", "1990-07-15");
        Session bob = bob();

        recommend(bob.getUserId());
        assertTrue(lastLink(), lastLink().startsWith(server.url() + "/"));
    }

    /** Opening the app with a recommended link opens that person's profile. */
    @Test
    public void profileLinkOpensTheProfile() {
        signIn("facebook-token-ann", "1990-07-15");
        Session bob = bob();
        ActivityController<ProfileActivity> profile = recommend(bob.getUserId());
        String link = lastLink();
        profile.pause().stop().destroy();
        idle();
        // Android hands a tapped link on the app's link host to the start screen.
        Intent tapped = new Intent(Intent.ACTION_VIEW, Uri.parse(link.replace(server.url(),
                "https://" + App.get().getString(R.string.link_host)))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(NavigationActivity.class.getName(),
                App.get().getPackageManager().resolveActivity(tapped, 0).activityInfo.name);

        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent opened = Screens.started(home, ProfileActivity.class);
        assertEquals(bob.getUserId(), opened.getStringExtra("UserId"));
    }

    /**
     * The feed's invite card makes a link carrying the inviter (Facebook's invite dialog
     * can't show here); a friend opens it in a browser, installs the app, starts it, leaves the
     * onboarding story and signs in with Facebook: the sign-up names the inviter as referrer.
     */
    @Test
    public void inviteLinkSignsTheFriendUpWithTheReferral() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        ActivityController<NavigationActivity> home = Robolectric.buildActivity(NavigationActivity.class).setup();
        idle();
        RecyclerView feed = home.get().findViewById(R.id.feed);
        waitFor(() -> inviteCard(feed) != null);
        click(inviteCard(feed).findViewById(R.id.invite));
        waitFor(() -> !server.branch().links().isEmpty());
        String link = lastLink();
        home.pause().stop().destroy();
        // Branch closes Ann's session as her app leaves the screen; the answer, which clears the
        // stored session data, comes before the friend's session starts.
        SharedPreferences branchData = App.get().getSharedPreferences("branch_referral_shared_pref", 0);
        waitFor(() -> "bnc_no_value".equals(branchData.getString("bnc_session_params", null)));

        // The friend opens the link in a browser, then starts the app on a fresh install: signed
        // out, with no Branch session stored.
        new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().close();
        storage().logout();
        branchData.edit().clear().commit();
        // The launcher, signed out, finishes in onCreate: Android destroys it at once.
        NavigationActivity start = Robolectric.buildActivity(NavigationActivity.class).create().destroy().get();
        ActivityController<OnboardingActivity> onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                Screens.started(start, OnboardingActivity.class)).setup();
        // The story shows a moment: Branch's session, which it starts itself as onboarding shows, is in.
        waitFor(() -> Branch.getInstance().getLatestReferringParams().has("referral_user_id"));
        click(onboarding.get().findViewById(R.id.close));
        waitFor(onboarding.get()::isFinishing);
        // Android takes the closed story off the screen, as it shows the next (left running, the
        // story would end and close again).
        onboarding.pause();
        AuthActivity auth = Screens.startNext(onboarding.get(), AuthActivity.class);
        onboarding.stop().destroy();
        click(auth.findViewById(R.id.facebook));
        Facebook.logIn(auth, "facebook-token-carl");
        waitFor(() -> App.get().isLoggedIn());

        assertEquals(ann.getUserId(), server.referralUserId(storage().getSession().getUserId()));
    }

    /** Another person with a name, as Facebook sign-up gives one. */
    private static Session bob() {
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        run(PutUserRequest.create().session(bob)
                .body(new UserBody(new User.Builder().name("Bob").build())).api(api()));
        return bob;
    }

    /** Opens Bob's profile, taps its menu's Recommend; returns the profile once the share chooser started. */
    private ActivityController<ProfileActivity> recommend(String userId) {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("UserId", userId)).setup();
        ProfileActivity profile = controller.get();
        // The menu is for a profile that has come in.
        waitFor(() -> App.getAppComponent().userManager().getUser(userId) != null);
        click(profile.findViewById(R.id.menu));
        Dialogs.clickRow(profile.getString(R.string.profile_menu_recommend));

        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(profile.getString(R.string.recommend_to_friend) + " " + lastLink(), text);
        return controller;
    }

    private static View inviteCard(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildViewHolder(feed.getChildAt(i)) instanceof InviteViewHolder) return feed.getChildAt(i);
        }
        return null;
    }

    private String lastLink() {
        List<String> links = server.branch().links();
        assertTrue("no link made", !links.isEmpty());
        return links.get(links.size() - 1);
    }
}
