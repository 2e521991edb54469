/*
 * Presents the profile feed: it supplies two sections for the user, common details first and media
 * second, asks ProfileManager to refresh that profile as soon as it is constructed, and keeps a
 * progress state up until UserManager has the user. Further pages are requested only while
 * ProfileManager reports that one is left.
 */
package dating.astory.ui.profile;

import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.model.user.User;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.ui.common.sections.Section;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.ui.common.sections.SectionsPresenter;
import dating.astory.ui.profile.common.CommonSection;
import dating.astory.ui.profile.media.MediaSection;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProfileFeedPresenter extends SectionsPresenter {

    private String mUserId;
    private ProfileFeedView mView;
    private UserManager mUserManager;
    private ProfileManager mProfileManager;
    private Disposable mUserDisposable;

    public ProfileFeedPresenter(@NonNull ProfileFeedView view, @NonNull String userId) {
        super(view);
        mView = view;
        // mView is assigned before the invalidate call below because that call's error callback
        // uses it.
        mUserId = userId;

        mUserManager = App.getAppComponent().userManager();
        mProfileManager = App.getAppComponent().profileManager();
        mProfileManager.invalidate(userId, new RequestUiCallbacks.Builder<dating.astory.model.user.UserResponse>()
                .error(error -> {
                    // Only the ApiObjectNotFound code switches the view to the deleted state; any
                    // other error is ignored here.
                    if (error.getCode().equals("ApiObjectNotFound")) {
                        mView.showProfileDeleted();
                    }
                })
                .build()
        );
    }

    @Override
    public void create() {
        super.create();

        User user = mUserManager.getUser(mUserId);
        // With no cached user, progress stays up until observeUser emits; each emission hides it,
        // and the subscription is kept so that destroy can dispose it.
        if (user == null) {
            mView.showProgress();
            mUserDisposable = mUserManager.observeUser(mUserId)
                    .subscribe(loadedUser -> mView.hideProgress());
        } else {
            mView.hideProgress();
        }
    }

    void resume() {
        invalidateAdapter();
    }

    @Override
    protected List<Section> getSectionsList() {
        ArrayList<Section> sections = new ArrayList<>();
        sections.add(new CommonSection(mUserId));
        sections.add(new MediaSection(mUserId));
        return sections;
    }

    @Override
    protected SectionsFactory createSectionsFactory() {
        return new ProfileSectionsFactory();
    }

    @Override
    public void destroy() {
        // Disposing before super.destroy stops further emissions from calling into the view.
        if (mUserDisposable != null && !mUserDisposable.isDisposed()) {
            mUserDisposable.dispose();
            mUserDisposable = null;
        }
        super.destroy();
    }

    void loadNextPage() {
        // Without a next page this call does nothing; when a request is sent, its outcome goes to
        // RequestUiCallbacks.empty() rather than to this presenter.
        if (mProfileManager.hasNextPage(mUserId)) {
            mProfileManager.nextPage(mUserId, RequestUiCallbacks.empty());
        }
    }
}
