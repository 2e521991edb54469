/*
 * Drives one media item in a profile feed. bind sends a post to the view holder and to a
 * BehaviorSubject shared with the reactions presenter. changeVisibility, fed with scroll
 * visibility, marks other users' posts as viewed and starts or pauses videos. Menu actions make a
 * post permanent or delete it through network requests, then refresh profile, purchase, and
 * counter state. bind must run before the other calls, because they read mPost.
 */
package dating.astory.ui.profile.media;

import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.UserManager;
import dating.astory.model.post.Post;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.DeletePostRequest;
import dating.astory.network.request.PutPostRequest;
import dating.astory.network.request.PutPostViewsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.reactions.ReactionsPresenter;

import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

public class MediaItemPresenter {

    @Inject
    Api mApi;
    @Inject
    Storage mStorage;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    ProfileManager mProfileManager;
    @Inject
    UserManager mUserManager;
    @Inject
    PurchaseManager mPurchaseManager;
    @Inject
    CountersManager mCountersManager;

    private MediaItemViewHolder mViewHolder;

    private Post mPost;
    private boolean mMyPost;
    /**
     * Starts muted; toggleVolume flips the flag and pushes the new state to the view.
     */
    private boolean mIsVolumeEnabled = false;
    /**
     * True while this presenter wants the video playing; reset when a post with a different id is
     * bound.
     */
    private boolean mStarted = false;
    /**
     * Ensures at most one view request is sent until a post with a different id is bound.
     */
    private boolean mMarkedAsViewed;

    private ReactionsPresenter mReactionsPresenter;

    /**
     * A BehaviorSubject replays the latest post, so the reactions presenter sees the current post
     * even if it subscribes after bind.
     */
    private BehaviorSubject<Post> mPostSubject = BehaviorSubject.create();

    MediaItemPresenter(@NonNull MediaItemViewHolder viewHolder) {
        mViewHolder = viewHolder;

        App.get().getUiComponent().inject(this);
        // Created after injection and given the same subject, so it follows every post bound
        // later.
        mReactionsPresenter = new ReactionsPresenter(mPostSubject);
    }

    public void bind(@NonNull Post post, boolean myPost) {
        // Rebinding the same post keeps its viewed and playing state.
        if (mPost == null || !mPost.getId().equals(post.getId())) {
            mMarkedAsViewed = false;
            mStarted = false;
        }
        mPost = post;
        mMyPost = myPost;
        mPostSubject.onNext(post);
        updateView();
    }

    ReactionsPresenter getReactionsPresenter() {
        return mReactionsPresenter;
    }

    void toggleVolume() {
        mIsVolumeEnabled = !mIsVolumeEnabled;
        mViewHolder.setVolumeEnabled(mIsVolumeEnabled);
    }

    private void updateView() {
        mViewHolder.setPost(mPost);
        mViewHolder.setPostIsMine(mMyPost);
    }

    void onVideoReady() {
        mViewHolder.hideProgress();
    }

    void onVideoStartRendering() {
        if (!mStarted) {
            // A video that begins rendering while not meant to play, for example below half
            // visibility, is paused at once.
            mViewHolder.pauseVideo();
        }
    }

    void clickOnViewsCount() {
        User user = mUserManager.getUser(mPost.getUserId());
        // An unknown post owner makes the tap do nothing; a premium owner opens the viewers list,
        // and any other owner gets the premium screen.
        if (user != null) {
            if (user.getPaid().isPremium()) {
                mViewHolder.showPostViews(mPost.getId());
            } else {
                mViewHolder.showPremium();
            }
        }
    }

    void clickOnMenu() {
        mViewHolder.openMenu(mPost.isPermanent());
    }

    void keepStory() {
        PutPostRequest.create()
            .session(mStorage.getSession())
            .postId(mPost.getId())
            .isPermanent()
            .api(mApi)
            .errorHandler(mErrorHandlerProvider.provideErrorHandler())
            .onResult(response -> {
                mProfileManager.invalidate(mPost.getUserId());
            })
            .build()
            .send();
    }

    void deleteStory() {
        // The post is captured before sending, so the callback removes the post this request
        // targeted even if bind switches mPost in the meantime.
        Post post = mPost;
        DeletePostRequest.create()
            .session(mStorage.getSession())
            .postId(mPost.getId())
            .api(mApi)
            .errorHandler(mErrorHandlerProvider.provideErrorHandler())
            .onResult(response -> {
                onPostDeleted(post);
            })
            .build()
            .send();
    }

    private void onPostDeleted(Post post) {
        mProfileManager.removePost(post.getId());
        mProfileManager.invalidate(post.getUserId());
        mPurchaseManager.invalidateUserPurchases();
        mCountersManager.sync();
    }

    void changeVisibility(float visibilityPercent) {
        // Someone else's post counts as viewed once it is almost fully visible
        if (visibilityPercent > 95 && !mMyPost && !mMarkedAsViewed) {
            mMarkedAsViewed = true;
            PutPostViewsRequest.create()
                .token(mStorage.getSession().getToken())
                .postId(mPost.getId())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .build()
                .send();
        }

        // Videos play while more than half visible
        if (mPost.getType().equals("video")) {
            // A value of exactly 50 matches neither branch, so the current state holds: 60 starts
            // playback, 50 keeps it running, and 40 pauses it.
            if (visibilityPercent > 50 && !mStarted) {
                mStarted = true;
                mViewHolder.playVideo();
            } else if (visibilityPercent < 50 && mStarted) {
                mStarted = false;
                mViewHolder.pauseVideo();
            }
        }
    }
}
