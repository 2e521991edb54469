/*
 * Hosts the main screen after login. It first gates entry: logged-out users go to onboarding or
 * auth, and users under 18 go to profile editing. Otherwise it swaps the home, likes, chats and
 * profile pages into one container from a bottom tab bar. Each launch and each new intent
 * refreshes user, purchase, chat, counter and invite data, then routes a "Screen" extra to a chat,
 * a profile or the likes page. Counter streams drive the likes bubble, chat badge and raise
 * controls only between onResume and onPause, while the location-permission analytics
 * subscriptions last until onDestroy.
 */
package dating.astory.ui.navigation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.roughike.bottombar.BottomBar;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.app.ApplicationLifecycle;
import dating.astory.fcm.FcmInstanceIDService;
import dating.astory.location.LocationManager;
import dating.astory.manager.CountersManager;
import dating.astory.manager.FeedManager;
import dating.astory.manager.InAppManager;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.storage.Storage;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.ui.auth.onboarding.OnboardingActivity;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.chats.ChatsFragment;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.home.HomeFragment;
import dating.astory.ui.home.feed.FeedPresenter;
import dating.astory.ui.home.raise.RaiseBubble;
import dating.astory.ui.home.raise.RaiseButton;
import dating.astory.ui.home.raise.RaiseFragment;
import dating.astory.ui.home.raise.RaisePresenter;
import dating.astory.ui.likes.LikesFragment;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.ui.profile.ProfileFeedFragment;
import dating.astory.ui.profile.edit.ProfileEditActivity;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.view.ChatsBadgeView;
import dating.astory.view.LikesBubbleView;
import dating.astory.view.tutorial.TutorialsView;

import hugo.weaving.DebugLog;

import io.branch.referral.Branch;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class NavigationActivity extends BaseActivity {

    /**
     * Also assigned directly from the app component at the start of onCreate, because the login
     * and onboarding checks need it before injection runs.
     */
    @Inject
    Storage mStorage;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    LocationManager mLocationManager;
    @Inject
    FeedManager mFeedManager;
    @Inject
    ProfileManager mProfileManager;
    @Inject
    CountersManager mCountersManager;
    @Inject
    ScenarioManager mScenarioManager;
    @Inject
    PermissionManager mPermissionManager;
    @Inject
    InAppManager mInAppManager;
    @Inject
    ApplicationLifecycle mApplicationLifecycle;

    private RaiseBubble mRaiseBubble;
    private RaiseButton mRaiseButton;
    private BottomBar mBottomBar;
    private View mBottomBarView;
    private LikesBubbleView mLikesBubbleView;
    private ChatsBadgeView mChatsBadgeView;
    private TutorialsView mTutorialsView;

    /**
     * The three tab pages are created once per activity and reused, so each tab selection puts the
     * same instance back into the page container.
     */
    private HomeFragment mHomeFragment = new HomeFragment();
    private Fragment mChatsFragment = new ChatsFragment();
    private Fragment mLikesFragment = new LikesFragment();

    /**
     * Holds subscriptions made in onResume and cleared in onPause, so each resume adds fresh ones
     * without duplicates piling up; clear() disposes them but keeps the container usable.
     */
    private CompositeDisposable mResumeDisposables = new CompositeDisposable();
    /**
     * Holds the location-permission analytics subscriptions, made once in onCreate and cleared in
     * onDestroy.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private FeedPresenter mFeedPresenter;
    /**
     * Created lazily by showProfilePage for the session user and then kept, so later profile
     * visits reuse the same fragment.
     */
    private ProfileFeedFragment mProfileFeedFragment;
    /**
     * One presenter is shared by every RaiseFragment this activity shows, including one found
     * already attached by its tag.
     */
    private RaisePresenter mRaisePresenter = new RaisePresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Fetched here because injection only happens after the login check. A logged-out user
        // goes to onboarding once, since the flag is cleared before showing it, and to auth after
        // that; either way this activity finishes without building its UI.
        mStorage = App.getAppComponent().storage();
        if (!App.get().isLoggedIn()) {
            if (mStorage.getShowOnboarding()) {
                mStorage.setShowOnboarding(false);
                OnboardingActivity.show(this, true);
            } else {
                AuthActivity.show(this, false);
            }
            finish();
            return;
        }

        // Injection must come before subscribeOnLocationPermission and onNewIntent below, since
        // both use injected managers. Subscribing here, before the permission request at the end
        // of onCreate, lets the analytics events see its outcome.
        App.get().getUiComponent().inject(this);
        subscribeOnLocationPermission();

        // Users younger than 18 are sent to profile editing and this screen closes, so the profile
        // refresh and all UI setup below are skipped.
        if (mStorage.getCurrentUser().getAge() < 18) {
            ProfileEditActivity.show(this, mStorage.getCurrentUser().getId());
            finish();
            return;
        }
        mProfileManager.invalidate(mStorage.getCurrentUser().getId());

        // The feed presenter is made per activity and given to the home fragment before that
        // fragment is ever shown.
        mFeedPresenter = new FeedPresenter();
        mHomeFragment.setPresenter(mFeedPresenter);

        setContentView(R.layout.activity_navigation);
        setupStatusBar();

        setupBottomBar();
        setupRaiseButton();

        mTutorialsView = findViewById(R.id.tutorial);
        if (mStorage.isFirstLaunch()) {
            mStorage.setFirstLaunched();
        }

        mChatsBadgeView = findViewById(R.id.chatsBadge);
        mLikesBubbleView = findViewById(R.id.likesBadge);

        // The likes bubble blinks on creation and again whenever onApplicationOpened or
        // onApplicationDeployed fires.
        mLikesBubbleView.blink();

        // The current FCM token is sent to the server on each creation when one is already
        // available; a null or empty token is skipped.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(fcmToken)) {
            FcmInstanceIDService.sendRegistrationToServer(fcmToken);
        }

        // Запускаем сессию Branch.io
        Branch branch = Branch.getInstance();
        // When the Branch session resolves without error and the referral data carries a non-empty
        // uid, that user's profile opens on top of this screen.
        branch.initSession((referringParams, error) -> {
            if (error == null) {
                String uid = referringParams.optString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    ProfileActivity.show(NavigationActivity.this, uid);
                }
            }
        }, getIntent().getData(), this);

        // Passing the launch intent through onNewIntent gives the first start the same data
        // refresh and deep-link routing as later intents.
        onNewIntent(getIntent());

        // Coarse location is requested only when it is not yet granted; the grant or rejection
        // reaches the analytics subscriptions set up earlier.
        if (!PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionManager.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    @Override
    @DebugLog
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // started the activity.
        setIntent(intent);
        // Убираем уведомления при входе в приложение
        App.getAppComponent().getNotificationsManager().clearNotifications(this);
        App.getAppComponent().userManager().updateCurrentUser();
        App.getAppComponent().getPurchaseManager().invalidate();
        App.getAppComponent().getPurchaseManager().invalidateUserPurchases();
        App.getAppComponent().getInAppManager().invalidate();
        App.getAppComponent().chatManager().requestChatsList();
        App.getAppComponent().getCountersManager().sync();
        App.getAppComponent().getInviteManager().invalidate();

        mScenarioManager.invalidate();

        // For "chat", ChatActivity opens with the ChatId extra. For "profile", the own profile
        // page is shown when UserId equals the session user, and ProfileActivity opens otherwise.
        // For "likes", the likes page is swapped in. A missing or unknown value leaves the current
        // page as it is.
        String screen = intent.getStringExtra("Screen");
        if (!TextUtils.isEmpty(screen)) {
            switch (screen) {
                case "chat":
                    String chatId = intent.getStringExtra("ChatId");
                    ChatActivity.show(this, chatId);
                    break;
                case "profile":
                    String userId = intent.getStringExtra("UserId");
                    String myId = App.getAppComponent().storage().getSession().getUserId();
                    if (userId.equals(myId)) {
                        showProfilePage();
                    } else {
                        ProfileActivity.show(NavigationActivity.this, userId);
                    }
                    break;
                case "likes":
                    showPage(mLikesFragment);
                    break;
            }
        }
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
        }
    }

    private void setupBottomBar() {
        mBottomBarView = ButterKnife.findById(this, R.id.bottomBarLayout);
        mBottomBar = ButterKnife.findById(this, R.id.bottomBar);
        // Each selection restores the bar to full opacity, logs a menu event, then shows the page.
        // The chats tab also shows its tutorial the first time and then sets the first-chats flag
        // so it is not shown again.
        mBottomBar.setOnTabSelectListener(tabId -> {
            mBottomBarView.setAlpha(1f);
            switch (tabId) {
                case R.id.home:
                    mAnalyticsManager.sendEvent("menu_home");
                    showPage(mHomeFragment);
                    break;
                case R.id.profile:
                    mAnalyticsManager.sendEvent("menu_profile");
                    showProfilePage();
                    break;
                case R.id.likes:
                    mAnalyticsManager.sendEvent("menu_likes");
                    showPage(mLikesFragment);
                    break;
                case R.id.chats:
                    mAnalyticsManager.sendEvent("menu_chat");
                    showPage(mChatsFragment);
                    if (mStorage.isFirstChats()) {
                        mTutorialsView.showChatsTutorial();
                        mStorage.setFirstChats();
                    }
                    break;
            }
        });
        // Reselecting home or profile asks that page to scroll to the top; reselecting any other
        // tab does nothing.
        mBottomBar.setOnTabReselectListener(tabId -> {
            switch (tabId) {
                case R.id.home:
                    mHomeFragment.setNeedScrollToTop();
                    break;
                case R.id.profile:
                    mProfileFeedFragment.setNeedScrollToTop();
                    break;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The likes bubble receives the new liked-by, match and gift counts, and the chats badge
        // receives the message count.
        mResumeDisposables.add(mCountersManager.observeIndicators()
                .subscribe(indicators -> {
                    mLikesBubbleView.setCount(indicators.getNewLikedBy(), indicators.getNewMatches(), indicators.getNewGifts());
                }));
        mResumeDisposables.add(mCountersManager.observeMessages()
                .subscribe(mChatsBadgeView::setCount));

        // Each raise state goes to both the button and the bubble, so the two always show the same
        // state.
        mResumeDisposables.add(mCountersManager.observeRaiseState()
                .subscribe(state -> {
                    mRaiseButton.setRaiseState(state);
                    mRaiseBubble.setRaiseState(state);
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumeDisposables.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }

    private void showPage(Fragment fragment) {
        // replace removes whatever fragment held the page container before adding this one; commit
        // schedules the transaction rather than running it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.page, fragment).commit();
    }

    private void showProfilePage() {
        if (mProfileFeedFragment == null) {
            String userId = App.getAppComponent().storage().getSession().getUserId();
            mProfileFeedFragment = ProfileFeedFragment.newInstance(userId);
        }
        showPage(mProfileFeedFragment);
    }

    private void setupRaiseButton() {
        mRaiseButton = findViewById(R.id.raise);
        mRaiseBubble = findViewById(R.id.raiseBubble);

        mRaiseButton.setOnClickListener(v -> clickOnRaise());
    }

    private void clickOnRaise() {
        FragmentManager fm = getSupportFragmentManager();
        // If a RaiseFragment is already attached under this tag, it only gets the shared presenter
        // again, so a tap while it is present does not add a second one.
        Fragment fragment = fm.findFragmentByTag("RaiseFragment");
        if (fragment instanceof RaiseFragment) {
            ((RaiseFragment) fragment).setPresenter(mRaisePresenter);
        } else {
            RaiseFragment raiseFragment = new RaiseFragment();
            raiseFragment.setPresenter(mRaisePresenter);
            raiseFragment.show(fm, "RaiseFragment");
        }
    }


    /**
     * Starts this activity from any context without extra flags or extras.
     */
    public static void show(@NonNull Context context) {
        context.startActivity(new Intent(context, NavigationActivity.class));
    }

    @Override
    protected void onApplicationOpened() {
        super.onApplicationOpened();
        // Both the app-open and app-deploy callbacks refresh the location through LocationManager
        // and blink the likes bubble.
        updateLocation();
        mLikesBubbleView.blink();
    }

    @Override
    protected void onApplicationDeployed() {
        super.onApplicationDeployed();
        updateLocation();
        mLikesBubbleView.blink();
    }

    private void updateLocation() {
        mLocationManager.invalidate(this);
    }

    /**
     * Only coarse-location results count: a grant sends first_launch_location_allowed and a
     * rejection sends first_launch_location_blocked.
     */
    private void subscribeOnLocationPermission() {
        mDisposables.add(mPermissionManager.observePermission()
                .filter(permission -> permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION))
                .subscribe(permission -> mAnalyticsManager.sendEvent("first_launch_location_allowed")));
        mDisposables.add(mPermissionManager.observeRejectedPermission()
                .filter(permission -> permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION))
                .subscribe(permission -> mAnalyticsManager.sendEvent("first_launch_location_blocked")));
    }
}
