/*
 * Drives the profile screen's menu and block actions for one user id. Its fields are filled by the
 * UI component's inject call in the constructor. After that, initView hides the menu on the
 * signed-in user's own profile, and for anyone else shows action controls and sends an analytics
 * event. Menu choices come back as recommend, block, unblock and report. Blocking and unblocking
 * first ask the view for a confirmation dialog; the confirm methods then send the request,
 * invalidate the returned user's profile and tell the view.
 */
package dating.astory.ui.profile;

import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.model.user.User;
import dating.astory.model.user.UserResponse;
import dating.astory.network.Api;
import dating.astory.network.request.DeleteBlockRequest;
import dating.astory.network.request.PutBlockRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.profile.controls.ProfileActionsPresenter;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Inject;

public class ProfilePresenter {

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    Storage mStorage;
    @Inject
    UserManager mUserManager;
    @Inject
    ProfileManager mProfileManager;
    @Inject
    Api mApi;

    private String mUserId;
    private ProfileView mView;

    ProfilePresenter(ProfileView view, String userId) {
        mView = view;
        mUserId = userId;

        // Injection has to come before initView, which already reads mStorage and
        // mAnalyticsManager.
        App.get().getUiComponent().inject(this);

        initView(userId);
    }

    private void initView(String userId) {
        if (mStorage.getSession().getUserId().equals(userId)) {
            mView.setMenuVisibility(false);
        } else {
            mView.showControls(new ProfileActionsPresenter(userId));
            mAnalyticsManager.sendEvent("user_profile");
        }
    }

    void destroy () {
    }

    void clickOnMenu() {
        mAnalyticsManager.sendEvent("user_profile_settings");
        User user = mUserManager.getUser(mUserId);
        // The menu needs the cached user, so opening it before the user is loaded does nothing.
        if (user == null) {
            return;
        }

        String currentUserId = mStorage.getSession().getUserId();
        // Users viewing their own profile are never treated as blocked; for anyone else the flag
        // comes from getRelationships().to().isBlocked() on the cached user.
        boolean blocked = !user.getId().equals(currentUserId) && user.getRelationships().to().isBlocked();
        mView.showMenuDialog(blocked);
    }

    void recommendToFriend() {
        mAnalyticsManager.sendEvent("user_profile_settings_recommend");
        mView.share(mUserId);
    }

    void block() {
        mView.showBlockDialog();
    }

    void confirmBlock() {
        PutBlockRequest.create()
                .session(mStorage.getSession())
                .otherUserId(mUserId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult((UserResponse response) -> {
                    // The id comes from the response's user rather than from mUserId, and the
                    // profile is invalidated before the view is told.
                    mProfileManager.invalidate(response.getUser().getId());
                    mView.showUserBlocked();
                })
                .build()
                .send();
    }

    void unblock() {
        mView.showUnblockDialog();
    }

    void confirmUnblock() {
        DeleteBlockRequest.create()
                .session(mStorage.getSession())
                .otherUserId(mUserId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult((UserResponse response) -> {
                    // Works like confirmBlock: the returned user's profile is invalidated first,
                    // then the view shows the unblocked state.
                    mProfileManager.invalidate(response.getUser().getId());
                    mView.showUserUnblocked();
                })
                .build()
                .send();
    }

    void report() {
        mView.showReportDialog(mUserId);
    }
}
