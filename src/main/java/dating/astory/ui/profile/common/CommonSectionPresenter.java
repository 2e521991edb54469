/*
 * Drives the common profile section: avatar, name, badges, distance, counters, work, education and
 * an unlike button, plus coins, premium, invite and permission prompts when the profile is the
 * current user's. bind reads the user id from the section Bundle and, for a new id, either shows
 * the cached user or subscribes to the user manager. updateView fills the view holder from a User
 * and can be called repeatedly by the subscriptions. Click handlers send analytics events and open
 * paid, promote or edit screens, and unlike sends a delete-like request and then refreshes related
 * managers. subscribe and unsubscribe manage one CompositeDisposable that is cleared but never
 * disposed.
 */
package dating.astory.ui.profile.common;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.CountersManager;
import dating.astory.manager.InviteManager;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.model.user.Counters;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.DeleteLikeRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.paid.billing.PremiumActivity;
import dating.astory.ui.paid.promote.PromoteActivity;
import dating.astory.ui.paid.promote.PromoteType;
import dating.astory.ui.profile.edit.ProfileEditActivity;
import dating.astory.util.ContextUtils;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class CommonSectionPresenter implements SectionContract.Presenter {
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    Api mApi;
    @Inject
    CountersManager mCountersManager;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    InviteManager mInviteManager;
    @Inject
    PermissionManager mPermissionManager;
    @Inject
    ProfileManager mProfileManager;
    @Inject
    Storage mStorage;
    @Inject
    StoriesManager mStoriesManager;
    @Inject
    UserManager mUserManager;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * The presenter does not create its view holder; the one given to the constructor supplies
     * both the views and the Context for every screen it starts.
     */
    private CommonSectionViewHolder mViewHolder;
    // user id for profile
    private String mUserId;
    /**
     * Last user passed to updateView; clickActivate reads it and does nothing while it is still
     * null.
     */
    private User mUser;
    /**
     * Whether the bound profile is the current user's, computed once per new user id in bind; it
     * controls the mine-only views and whether fields are editable.
     */
    private boolean mIsMe;

    //// -------------------------- INIT -------------------------- ///
    public CommonSectionPresenter(@NonNull CommonSectionViewHolder viewHolder) {
        // Injection runs first in the constructor, so all @Inject fields are set before bind or
        // any click can use them.
        App.get().getUiComponent().inject(this);
        mViewHolder = viewHolder;
    }

    //// -------------------------- SECTION CONTRACT -------------------------- ///
    @Override
    public void bind(@Nullable Bundle data) {
        String userId = getUserId(data);

        // Rebinding the same id only refreshes from the cache, and updateView ignores null. On the
        // first bind mUserId is null, so equals is false and the else branch runs.
        if (userId.equals(mUserId)) {
            updateView(mUserManager.getUser(mUserId));
        } else {
            mUserId = userId;
            mIsMe = mProfileManager.isMe(mUserId);
            // A spacer shows only for other users and the mine section only for the current user,
            // so exactly one of the two is visible.
            mViewHolder.spaceView.setVisibility(mIsMe ? View.GONE : View.VISIBLE);
            mViewHolder.mineSectionView.setVisibility(mIsMe ? View.VISIBLE : View.GONE);

            // read user from managers (pre-fetch)
            User user = mUserManager.getUser(mUserId);
            if (user != null) {
                updateView(user);
            } else {
                // subscribe is called only when the user is not cached, so a cached user is shown
                // once and this path installs no live updates.
                subscribe();
            }
        }
    }

    @NonNull
    private String getUserId(@Nullable Bundle data) {
        if (data != null) {
            String userId = data.getString("UserId");
            if (userId != null) {
                return userId;
            }
        }
        // A missing Bundle or missing "UserId" key is a setup error and fails loudly instead of
        // binding an empty section.
        throw new NullPointerException("There is no userId for section");
    }

    //// -------------------------- PRIVATE -------------------------- ///
    final void updateView(@Nullable User user) {
        if (user != null) {
            mUser = user;
            if (mIsMe) {
                updatePermissions();
                mViewHolder.setCoinsCount(user.getPaid().getCoins());
                mViewHolder.updatePremiumButton(user.getPaid().isPremium());
                // init invite
                mViewHolder.setInviteVisibility(mInviteManager.isInviteVisible());
            }
            mViewHolder.setAvatar(user.getAvatar());
            mViewHolder.setUserName(user);
            mViewHolder.setPremiumBadge(user.getPaid().isPremium());
            mViewHolder.setDistance(mIsMe, user.getDistance());

            // Counters come from ProfileManager rather than the User; with no counters both are
            // shown as 0.
            Counters counters = mProfileManager.getUserCounters(mUserId);
            if (counters == null) {
                updateCounters(0, 0);
            } else {
                updateCounters(counters.getPostLikes(), counters.getGifts());
            }

            // Work and education are editable only on one's own profile.
            boolean isEditableFields = mIsMe;
            mViewHolder.setWork(user.getWork(), isEditableFields);
            mViewHolder.setEducation(user.getEducation(), isEditableFields);
            // For example, another user whose relationships().to().isLiked() is true gets the
            // button; the current user's own profile, or a null relationships object, hides it.
            boolean isUnlikeVisible = !mIsMe && user.getRelationships() != null && user.getRelationships().to().isLiked();
            mViewHolder.setUnlikeVisible(isUnlikeVisible);
        }
    }

    private void updatePermissions() {
        // The first flag is true when app notifications are disabled, the second when coarse
        // location is not granted; the view decides what to show from the pair.
        mViewHolder.showPermissionsRequest(!NotificationManagerCompat.from(mViewHolder.getContext()).areNotificationsEnabled(),
                !PermissionManager.isPermissionsGranted(mViewHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    private void updateCounters(int likes, int gifts) {
        mViewHolder.setLikesCount(likes);
        mViewHolder.setGiftsCount(gifts);
    }

    //// -------------------------- PUBLIC MANAGER CLICKS -------------------------- ///
    void clickAllowNotifications() {
        PermissionManager.showSystemSettings(ContextUtils.getBaseActivity(mViewHolder.getContext()));
    }

    void clickAllowLocation() {
        BaseActivity activity = ContextUtils.getBaseActivity(mViewHolder.getContext());
        // When Android reports that a rationale should be shown, the permission is requested in
        // the app; otherwise the system settings screen opens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionManager.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        } else {
            PermissionManager.showSystemSettings(activity);
        }
    }

    void clickActivate() {
        mAnalyticsManager.sendEvent("pmn_menu_profile_act_premium");
        // The analytics event is sent on every click; the premium screen opens only when the user
        // is loaded and not already premium.
        if (mUser != null && !mUser.getPaid().isPremium()) {
            PremiumActivity.show(mViewHolder.getContext());
        }
    }

    void clickGetMore() {
        mAnalyticsManager.sendEvent("pmn_menu_profile_get_att");
        // With a boost available the feed promote screen opens with source "profile_get_att";
        // otherwise a separate screen opens instead.
        if (mProfileManager.boostAvailable()) {
            PromoteActivity.show(mViewHolder.getContext(), PromoteType.FEED, "profile_get_att");
        } else {
            PromoteActivity.showPrevent(mViewHolder.getContext());
        }
    }

    void clickAddCoins() {
        mAnalyticsManager.sendEvent("menu_profile_add_coins");
        BuyCoinsActivity.show(mViewHolder.getContext(), "profile_add_coins");
    }

    //// -------------------------- SUBSCRIBE -------------------------- ///
    private boolean isSubscribed() {
        // clear() never disposes the container, so this stays true after unsubscribe and only
        // guards against a null or disposed composite.
        return mDisposables != null && !mDisposables.isDisposed();
    }

    public void subscribe() {
        // Clears earlier subscriptions so that calling subscribe again does not stack duplicate
        // user or permission observers.
        if (isSubscribed() && mUserId != null) {
            unsubscribe();
        }
        if (mUserId != null) {
            // subscribe user
            mDisposables.add(mUserManager.observeUser(mUserId)
                    .subscribe(user -> updateView(user)));
            // load user from local manager
            User user = mUserManager.getUser(mUserId);
            // The user observer may not emit the current value at once, so the cached user is
            // drawn straight away as well.
            if (user != null) {
                updateView(user);
            }
        }
        // subscribe location permission state
        mDisposables.add(mPermissionManager.observePermission()
                .filter(permission -> permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION))
                .subscribe(permission -> {
                    mAnalyticsManager.sendEvent("first_launch_location_allowed");
                    updatePermissions();
                }));
    }

    void unsubscribe() {
        if (isSubscribed()) {
            // clear() disposes the held subscriptions but keeps the composite usable, so a later
            // subscribe can add to it again.
            mDisposables.clear();
        }
    }

    //// -------------------------- USER FIELDS EDITABLE -------------------------- ///
    void addWork() {
        // Edit screens receive mUserId, which is null until bind has run.
        ProfileEditActivity.showAdd(mViewHolder.getContext(), mUserId, ProfileEditActivity.Field.WORK);
    }

    void addEducation() {
        ProfileEditActivity.showAdd(mViewHolder.getContext(), mUserId, ProfileEditActivity.Field.EDUCATION);
    }

    /**
     * Sends a delete-like request from the session user to mUserId; failures go to the provided
     * error handler, and no view change is made here.
     */
    void unlike() {
        DeleteLikeRequest.create()
                .token(mStorage.getSession().getToken()).currentUserId(mStorage.getSession().getUserId()).otherUserId(mUserId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> {
                    // On success the profile cache for this user is invalidated, global counters
                    // are synced and stories are invalidated, so later reads reflect the removed
                    // like.
                    mProfileManager.invalidate(mUserId);
                    mCountersManager.sync();
                    mStoriesManager.invalidate();
                })
                .build().send();
    }

    //// -------------------------- PUBLIC STATIC CREATOR -------------------------- ///
    public static SectionsFactory.Creator getCreator() {
        // A new creator on each call; the factory uses it to inflate
        // R.layout.section_profile_common and wrap it in a CommonSectionViewHolder.
        return new DefaultSectionCreator();
    }

    private static class DefaultSectionCreator extends SectionCreator {
        @Override
        protected int getLayoutResId() {
            return R.layout.section_profile_common;
        }

        @NonNull
        @Override
        protected SectionViewHolder createViewHolder(@NonNull View itemView) {
            return new CommonSectionViewHolder(itemView);
        }
    }
}
