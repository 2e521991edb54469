/*
 * Drives a chat item that shows a shared post. setPostId shows any cached copy of the post right
 * away and then always asks the server for a fresh one. Each result is written back to the profile
 * cache and drawn through updatePostView. The view reports taps through open and its lifecycle
 * through create and destroy, and destroy cancels the pending request. mPostId and mPost hold the
 * current post between calls, and mPostRefreshing holds at most one request at a time, because
 * refreshPost disposes the old one before storing the next.
 */
package dating.astory.ui.chat;

import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostResponse;
import dating.astory.network.Api;
import dating.astory.network.request.GetPostRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ChatPostPresenter {

    private static final LogManager log = new LogManager("ChatPostPresenter");

    @Inject ProfileManager mProfileManager;
    @Inject Api mApi;
    @Inject Storage mStorage;
    @Inject ErrorHandlerProvider mErrorHandlerProvider;

    /**
     * Receives every rendering call; the presenter never touches Android views itself.
     */
    private ChatPostView mView;

    private Post mPost;
    private String mPostId;

    private Disposable mPostRefreshing;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * True only when the latest setPostId found the post in the cache.
     */
    private boolean mIsPostSet;

    public ChatPostPresenter(ChatPostView view) {
        mView = view;
        App.get().getUiComponent().inject(this);
    }

    void setPostId(String postId) {
        // postId must not be null, since equals is called on it. The first call compares against a
        // null mPostId, so it counts as a new post.
        final boolean isSamePost = postId.equals(mPostId);
        if (!isSamePost) {
            clearState();
        }

        mPostId = postId;

        Post post = mProfileManager.getPostFromCache(postId);
        mIsPostSet = false;
        if (post != null) {
            mPost = post;
            mIsPostSet = true;
            updatePostView(post);
        }

        // Progress is shown only for a new id with no cached copy. For example, a first call with
        // "a" and a cache miss passes true, while a repeat call with "a", or a new id found in the
        // cache, passes false.
        refreshPost(postId, !isSamePost && !mIsPostSet);
    }

    private void refreshPost(String postId, boolean showProgress) {
        // Disposing the earlier request keeps a late response for an older id from overwriting the
        // view after the id has changed.
        if (mPostRefreshing != null) {
            mPostRefreshing.dispose();
            mPostRefreshing = null;
        }

        // The session token is read again on every refresh rather than kept in a field.
        RequestRouter.Builder<PostResponse> builder = GetPostRequest.create()
                .postId(postId)
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler());

        if (showProgress) {
            builder.onProgressStart(() -> mView.showProgress());
        }

        // hideProgress is registered even when showProgress was not, so the view is asked to hide
        // progress whether or not it was shown.
        builder.onProgressEnd(() -> mView.hideProgress());

        mPostRefreshing = builder
                .onError(error -> mView.showError(error))
                .onResult(response -> {
                    // The fresh post goes into the cache before it is drawn, so the next setPostId
                    // for this id can draw it at once.
                    mProfileManager.putPost(response.post);

                    updatePostView(response.post);
                })
                .build()
                .send();
    }

    /**
     * Resets the view when the post changes, so the old media, play button and expired label don't
     * stay visible while the new post loads.
     */
    private void clearState() {
        mPost = null;
        mView.showExpired(false);
        mView.setMedia(null);
        mView.setPlayButtonEnabled(false);
    }

    /**
     * Example: a post that is not permanent, with expiresAtAndroid 1000, checked at time 2000, is
     * expired. The switch is skipped and showExpired(true) hides the photo and the play button.
     * Post types other than "photo" and "video" change only the expired label.
     */
    private void updatePostView(Post post) {
        mPost = post;

        // a non-permanent post is expired once its expiration time has passed
        final boolean isExpired = !post.isPermanent() &&
                post.getExpiresAtAndroid() < System.currentTimeMillis();

        if (!isExpired) {
            switch (post.getType()) {
                case "photo":
                    mView.setPlayButtonEnabled(false);
                    mView.setMedia(post.getUrl());
                    break;
                case "video":
                    mView.setVideoPreviewEnabled(true);
                    mView.setPlayButtonEnabled(true);
                    break;
                default:
                    break;
            }
        }

        // Runs for every post, expired or not, so a label left over from an earlier post is
        // cleared.
        mView.showExpired(isExpired);
    }

    void create() {
    }

    /**
     * Cancels the pending refresh so its result can't reach a view that has been detached.
     */
    void destroy() {
        mDisposables.clear();
        if (mPostRefreshing != null) {
            mPostRefreshing.dispose();
            mPostRefreshing = null;
        }
    }

    /**
     * Does nothing until a post has been found in the cache or loaded from the server.
     */
    void open() {
        if (mPost != null) {
            mView.showPost(mPost);
        }
    }
}
