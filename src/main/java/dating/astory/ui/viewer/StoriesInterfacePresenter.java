/*
 * Drives the header overlay of the story viewer: it shows the author's avatar and name, closes the
 * screen, and runs the overflow menu actions (open the profile, unlike, report). The constructor
 * injects its dependencies and then subscribes to three ViewerManager streams: the current story
 * item, the stories-finished flag and the commenting flag. Those emissions push updates into
 * StoriesInterfaceView. The view calls openUserProfile and openMenu from its click listeners. The
 * subscriptions live in one CompositeDisposable, which destroy clears.
 */
package dating.astory.ui.viewer;

import android.widget.Toast;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;
import dating.astory.model.StatusResponse;
import dating.astory.model.post.ViewerStory;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.DeleteLikeRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.dialogs.ReportDialog;
import dating.astory.ui.profile.ProfileActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class StoriesInterfacePresenter {

    @Inject
    ProfileManager mProfileManager;

    @Inject
    StoriesManager mStoriesManager;

    @Inject
    ViewerManager mViewerManager;

    @Inject
    UserManager mUserManager;

    @Inject
    Storage mStorage;

    @Inject
    Api mApi;

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    private StoriesInterfaceView mView;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Stays null until getCurrentStoriesItem first emits; isMe treats null as "not the current
     * user", while openUserProfile and openMenu read it directly.
     */
    private ViewerStory mCurrentStoriesItem;


    StoriesInterfacePresenter(StoriesInterfaceView view) {
        mView = view;
        // Injection has to come first, because the subscriptions below read mViewerManager and
        // mUserManager.
        App.get().getUiComponent().inject(this);

        // Results are observed on the main thread because setCurrentStoriesItem writes to views.
        mDisposables.add(mViewerManager.getCurrentStoriesItem().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::setCurrentStoriesItem)
        );

        // Only true values pass the filter, so a false emission never closes the viewer; close
        // finishes the activity.
        mDisposables.add(mViewerManager.observeStoriesFinished().
                filter(state -> state).
                subscribe(state -> mView.close())
        );

        // The menu shows only while not commenting and when the story belongs to someone else,
        // e.g. commenting false on another user's story gives visible. isMe is read at the moment
        // of emission, so a later change of story does not recompute visibility here.
        mDisposables.add(mViewerManager.observeIsCommenting().
                subscribe(isCommenting -> mView.setMenuButtonVisible(!isCommenting && !isMe()))
        );

    }

    private boolean isMe() {
        return mCurrentStoriesItem != null && mUserManager.isCurrentUser(mCurrentStoriesItem.getUserId());
    }

    void openUserProfile() {
        ProfileActivity.show(mView.getContext(), mCurrentStoriesItem.getUserId());
    }

    void openMenu() {
        StoryMenu.show(mView.getContext(), mCurrentStoriesItem.isUserLiked(), (title, item) -> {
            // The menu reports the string resource id of the chosen title, and that id selects the
            // action.
            switch (title) {
                case R.string.story_menu_profile:
                    ProfileActivity.show(mView.getContext(), mCurrentStoriesItem.getUserId());
                    break;

                case R.string.story_menu_unlike:
                    // The local liked flag is cleared straight away, before the server has
                    // answered.
                    mCurrentStoriesItem.setUserLiked(false);
                    // This captures the story, so the callback invalidates the profile of the user
                    // who was actually unliked, even if the current item changes while the request
                    // is in flight.
                    final ViewerStory unlikedStory = mCurrentStoriesItem;

                    DeleteLikeRequest.create().
                            token(mStorage.getSession().getToken()).
                            currentUserId(mStorage.getSession().getUserId()).
                            otherUserId(mCurrentStoriesItem.getUserId()).
                            api(mApi).
                            errorHandler(mErrorHandlerProvider.provideErrorHandler()).
                            onResult((StatusResponse response) -> {
                                        Toast.makeText(mView.getContext(), R.string.story_menu_unliked, Toast.LENGTH_SHORT).show();
                                        // Drops the ProfileManager entry for that user, so the
                                        // changed like state is not served from it.
                                        mProfileManager.invalidate(unlikedStory.getUserId());
                                    }
                            ).
                            build().send();
                    break;

                case R.string.story_menu_report_user:
                    ReportDialog.show(mView.getContext(), mCurrentStoriesItem.getUserId());
                    break;
            }
        });
    }

    void destroy() {
        // clear disposes every subscription but, unlike dispose, leaves the container usable for
        // new additions.
        mDisposables.clear();
    }

    final void setCurrentStoriesItem(ViewerStory viewerStory) {
        mCurrentStoriesItem = viewerStory;

        // The avatar and name come from a UserManager lookup by the story's user id, not from the
        // story itself.
        User user = mUserManager.getUser(viewerStory.getUserId());

        mView.setAvatar(user.getAvatar());
        mView.setUsername(user.getName());
    }
}
