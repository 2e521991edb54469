/*
 * Holds the reaction state of one post at a time and drives a ReactionsView from it. Each post
 * emitted by the constructor's observable resets the like count from the post's reactions and
 * refreshes the view; setView attaches a view and refreshes it too. Likes are counted locally up
 * to 30, shown at once and sent after a one-second pause, while gift and chat clicks open screens
 * or create a chat. Requests held in mDisposables are cleared when the lifecycle owner is
 * destroyed.
 */
package dating.astory.ui.reactions;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;

import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.model.post.Post;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.PostChatRequest;
import dating.astory.network.request.PutLikeNewRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ReactionsPresenter implements LifecycleObserver {
    /**
     * Top of the like count; a full count also makes the gift free.
     */
    private static final int MAX_FILL = 30;

    /**
     * Milliseconds to wait after the last like before sending it.
     */
    private static final int DEBOUNCE_DELAY = 1_000;

    private static final LogManager log = new LogManager("ReactionsPresenter");

    @Inject
    Api mApi;

    @Inject
    Storage mStorage;

    @Inject
    UserManager mUserManager;

    @Inject
    ChatManager mChatManager;

    @Inject
    CountersManager mCountersManager;

    @Inject
    StoriesManager mStoriesManager;

    @Inject
    ProfileManager mProfileManager;

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    @Inject
    AnalyticsManager mAnalyticsManager;

    private ReactionsView mView;

    private Post mPost;

    /**
     * Local like count for the current post; like() never raises it above MAX_FILL.
     */
    private int mFilling;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Recreated in setPost, so like() must not run before a post has arrived.
     */
    private Handler mLikeHandler;

    /**
     * Optional callback run after each accepted like.
     */
    private Runnable mLikeAction;

    public ReactionsPresenter(final Observable<Post> postItemObservable) {
        postItemObservable.subscribe(this::setPost);
        App.get().getUiComponent().inject(this);
    }

    public void setLikeAction(final Runnable likeAction) {
        mLikeAction = likeAction;
    }

    @SuppressWarnings ("unused")
    @OnLifecycleEvent (Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // clear disposes the held requests but leaves the container usable for later ones.
        mDisposables.clear();
    }

    public void setView(final ReactionsView view) {
        mView = view;
        updateView();
    }

    /**
     * The count comes from the post's stored likes, or 0 without reactions, and the view's
     * lovemeter is cleared before redrawing.
     */
    void setPost(final Post post) {
        mLikeHandler = new Handler();

        mPost = post;

        if (mPost.getReactions() != null) {
            mFilling = post.getReactions().getLikes();
        } else {
            mFilling = 0;
        }

        if (mView != null) {
            mView.clear();
        }

        updateView();
    }

    /**
     * With 29 likes a tap makes 30, stores it, restarts the send timer and animates; at 30 a tap
     * briefly makes 31, is capped back to 30 and returns without sending or animating.
     */
    void like() {
        mFilling++;

        if (mFilling > MAX_FILL) {
            mFilling = MAX_FILL;
            return;
        }

        mPost.setLikeCount(mFilling);
        mLikeHandler.removeCallbacksAndMessages(null);
        sendLikeDelayed(mPost, mFilling);

        mView.animateLike();

        updateView();

        if (mLikeAction != null) {
            mLikeAction.run();
        }
    }

    // Rapid taps replace the pending send, so only the latest count reaches the server.
    private void sendLikeDelayed(final Post post, final int likeCount) {
        mLikeHandler.postDelayed(() -> sendLike(post, likeCount), DEBOUNCE_DELAY);
    }

    /**
     * Sends a follow request only when the author's relationships().to() is not liked, then always
     * the post's like count. On follow success the liked profile and stories are invalidated and
     * counters synced.
     */
    private void sendLike(final Post post, final int likeCount) {
        User user = mUserManager.getUser(post.getUserId());
        if (!user.getRelationships().to().isLiked()) {
            mAnalyticsManager.sendEvent("user_follow");
            mDisposables.add(PutLikeRequest.create()
                                           .token(mStorage.getSession().getToken())
                                           .currentUserId(mStorage.getSession().getUserId())
                                           .otherUserId(post.getUserId())
                                           .api(mApi)
                                           .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                                           .onResult(response -> {
                                               mProfileManager.invalidate(response.getLike().getUserId());
                                               mCountersManager.sync();
                                               mStoriesManager.invalidate();
                                           })
                                           .build()
                                           .send());
        }

        PutLikeNewRequest.create()
                         .token(mStorage.getSession().getToken())
                         .postId(post.getId())
                         .count(likeCount)
                         .api(mApi)
                         .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                         .build()
                         .send();
    }

    /**
     * Does nothing until a view is set. A zero count also hides the lovemeter, and for another
     * user's post the view gets the from() like flag of the author's relationships.
     */
    private void updateView() {
        if (mView != null) {
            log.d("updateView: %d, %s", mFilling, mPost);
            mView.setFill(mFilling);

            if (mFilling == 0) {
                mView.clear();
            }

            if (mPost != null) {
                boolean isMine = mPost.getUserId().equals(mStorage.getCurrentUser().getId());

                if (!isMine) {
                    User user = mUserManager.getUser(mPost.getUserId());
                    mView.setIncomingLike(user.getRelationships().from().isLiked());
                }
            }
        }
    }

    void clickOnGift() {
        // Free only at exactly MAX_FILL, matching the layout's free-gift flag.
        boolean isForFree = mFilling == MAX_FILL;
        mView.showGift(isForFree, mPost.getUserId(), mPost.getId());
    }

    /**
     * Requests a chat with the post's author; on success the chat and all linked users are cached
     * before the view opens the chat by id.
     */
    void clickOnChat() {
        mAnalyticsManager.sendEvent("user_profile_chat");

        mDisposables.add(PostChatRequest.create()
                                        .session(mStorage.getSession())
                                        .addUser(mPost.getUserId())
                                        .runGreeting(true)
                                        .api(mApi)
                                        .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                                        .onResult(response -> {
                                            mChatManager.putChat(response.getChat());
                                            for (User user : response.getLinked().getUsers()) {
                                                mUserManager.putUser(user);
                                            }

                                            mView.showChat(response.getChat()
                                                                   .getId());
                                        })
                                        .build()
                                        .send());
    }
}
