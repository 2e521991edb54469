/*
 * Drives one feed row: it stores the bound FeedItem, fills the view holder with that item's posts,
 * name and action buttons, and tracks the selected page and the post on that page. The selected
 * page and post are kept in BehaviorSubjects, so a late subscriber such as the ReactionsPresenter
 * built in the constructor gets the latest value at once. create() and destroy() come from the
 * view holder's attach and detach callbacks or from lifecycle events. create() restores the pager
 * from the item, and destroy() empties the pager, clears pending requests and tears down
 * reactions. The chat button sends a chat request, caches the chat and its linked users, then
 * opens the chat.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.model.post.FeedItem;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostItem;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.PostChatRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.reactions.ReactionsPresenter;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;

import javax.inject.Inject;

public class FeedItemPresenter implements LifecycleObserver {

    private static final LogManager log = new LogManager("FeedItem");

    /**
     * The injected fields are filled in the constructor by the UI component and stay null until
     * then. They are not private because the members injector writes them directly.
     */
    @Inject
    Api mApi;
    @Inject
    Storage mStorage;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    @Inject
    AnalyticsManager mAnalyticsManager;

    @Inject
    ProfileManager mProfileManager;
    @Inject
    CountersManager mCountersManager;
    @Inject
    ChatManager mChatManager;
    @Inject
    UserManager mUserManager;
    @Inject
    StoriesManager mStoriesManager;

    private FeedItemViewHolder mViewHolder;

    /**
     * Stays null until bind(), which is why create() and setCurrentPosition() check it.
     */
    private FeedItem mItem;
    /**
     * True from create() until destroy(). While it is true, page changes are written back into the
     * item.
     */
    private boolean mIsCreated;

    /**
     * Has no initial value, so subscribers wait for the first visibility report.
     */
    private BehaviorSubject<Float> mVisibilityPercentage = BehaviorSubject.create();
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Starts at 0, so subscribers get the first page before any swipe happens.
     */
    private BehaviorSubject<Integer> mCurrentPosition = BehaviorSubject.createDefault(0);
    private BehaviorSubject<Post> mCurrentPost = BehaviorSubject.create();
    private ReactionsPresenter mReactionsPresenter;

    /**
     * Injection has to run before bind(), because updateView() and clickOnChat() use the managers.
     * The reactions presenter receives the current-post stream, so it follows page changes.
     */
    public FeedItemPresenter(@NonNull FeedItemViewHolder viewHolder) {
        mViewHolder = viewHolder;

        App.get()
                .getUiComponent()
                .inject(this);

        mReactionsPresenter = new ReactionsPresenter(observeCurrentPost());
    }

    /**
     * Does not emit a current post. That only happens in create() or on a page change.
     */
    public void bind(@NonNull FeedItem item) {
        mItem = item;

        updateView();
    }

    /**
     * Example: an item at position 2 emits its third post, resets the pager list, then jumps to
     * page 2 without animation. The list goes first because setPostList moves the pager to page 0.
     * An empty list or an out-of-range position throws IndexOutOfBoundsException.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        mIsCreated = true;

        if (mItem != null) {
            mCurrentPost.onNext(
                    mItem.getPostList()
                            .get(mItem.getCurrentPosition())
                            .getPost());

            mViewHolder.setPostList(mItem.getPostList());
            mViewHolder.setCurrentPosition(mItem.getCurrentPosition());
        }
    }

    /**
     * clear() disposes any in-flight chat request but keeps the container usable, so later clicks
     * can add to it again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        mIsCreated = false;

        mViewHolder.setPostList(Collections.emptyList());
        mDisposables.clear();
        mReactionsPresenter.destroy();
    }

    /**
     * Requires a bound item. Reactions are hidden on the current user's own posts. For other users
     * the author is requested from the user manager, and the result is not used here.
     */
    private void updateView() {
        mViewHolder.setPostList(mItem.getPostList());
        mViewHolder.setNameAndAge(mItem.getUserName(), mItem.getAge());
        mViewHolder.setPremium(mItem.isUserPremium());

        boolean isMe = mUserManager.isCurrentUser(mItem.getUserId());
        mViewHolder.showAdditionalActions(!isMe);

        if (!isMe) {
            mUserManager.getUser(mItem.getUserId());
        }

    }

    void changeVisibility(float visibilityPercent) {
        mVisibilityPercentage.onNext(visibilityPercent);
    }

    Observable<Float> observeVisibility() {
        return mVisibilityPercentage;
    }

    Observable<Integer> observeCurrentPosition() {
        return mCurrentPosition;
    }

    private Observable<Post> observeCurrentPost() {
        return mCurrentPost;
    }

    /**
     * Called on every pager page change. The position is always emitted, but the post is emitted
     * only once an item is bound, and get() throws if the position is outside the list.
     */
    void setCurrentPosition(final int currentPosition) {
        if (mIsCreated) {
            mItem.setCurrentPosition(currentPosition);
        }
        mCurrentPosition.onNext(currentPosition);

        if (mItem != null) {
            mCurrentPost.onNext(
                    mItem.getPostList()
                            .get(currentPosition)
                            .getPost());
        }
    }

    void clickOnPost() {
        openProfile();
    }

    private void openProfile() {
        mViewHolder.openProfile(mItem.getUserId());
    }

    /**
     * The request is added to mDisposables, so destroy() cancels it if the row detaches first.
     * Failures go to the provided error handler.
     */
    void clickOnChat() {
        mAnalyticsManager.sendEvent("user_profile_chat");
        mDisposables.add(
                PostChatRequest.create()
                        .session(mStorage.getSession())
                        .addUser(mItem.getUserId())
                        .runGreeting(true)
                        .api(mApi)
                        .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                        .onResult(response -> {
                            // The chat and every linked user are cached before the chat screen is
                            // opened by its id.
                            mChatManager.putChat(response.getChat());
                            for (User user : response.getLinked().getUsers()) {
                                mUserManager.putUser(user);
                            }
                            mViewHolder.showChat(response.getChat().getId());
                        })
                        .build()
                        .send());
    }

    /**
     * Shared with the view holder, which hands it to its ReactionsLayout.
     */
    ReactionsPresenter getReactionsPresenter() {
        return mReactionsPresenter;
    }

}
