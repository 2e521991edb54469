/*
 * Keeps per-user profile data in memory (post lists, next-page tokens, counters and the session
 * user's settings) and refreshes it from the network. invalidate(userId) sends a user request, a
 * posts request and, for the session's own user, a settings request. Their results go through the
 * handle* methods, which fill the maps and then push notifications into the subjects. The observe*
 * methods expose those subjects on the Android main thread, while the get* methods read the maps
 * directly. nextPage extends a user's cached list with the token stored by the last posts
 * response, so it needs an earlier invalidate for that user.
 */
package dating.astory.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import dating.astory.model.post.Post;
import dating.astory.model.post.PostListResponse;
import dating.astory.model.user.Counters;
import dating.astory.model.user.SettingsResponse;
import dating.astory.model.user.User;
import dating.astory.model.user.UserResponse;
import dating.astory.model.user.UserSettings;
import dating.astory.network.Api;
import dating.astory.network.request.GetPostsRequest;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.GetUserSettingsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileManager {

    private Api mApi;
    private Storage mStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;
    private UserManager mUserManager;

    /**
     * Latest full post list per user id; nextPage replaces it with the merged list, so the entry
     * grows page by page.
     */
    private Map<String, List<Post>> mUserPostsCache = new HashMap<>();
    /**
     * Only users with a further page have an entry, because handlePostsResponse removes the key
     * when the returned token is empty.
     */
    private Map<String, String> mNextPages = new HashMap<>();
    private Map<String, Counters> mUserCounters = new HashMap<>();
    /**
     * Set only by handleSettingsResponse, so it stays null until the first settings request for
     * the session's user succeeds.
     */
    private UserSettings mSettings;

    /**
     * Single posts by post id, filled only through putPost and kept apart from the per-user lists
     * above.
     */
    private Map<String, Post> mPostsCache = new HashMap<>();

    /**
     * Emits the id of the user whose list changed, not the list itself; observePosts looks the
     * list up in the cache.
     */
    private PublishSubject<String> mPostsSubject = PublishSubject.create();
    private PublishSubject<UserSettings> mSettingsSubject = PublishSubject.create();

    private PublishSubject<List<Post>> mUpdatePostsSubject = PublishSubject.create();

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public ProfileManager(Api api,
                          Storage storage,
                          ErrorHandlerProvider errorHandlerProvider,
                          ComposeManager composeManager,
                          UserManager userManager) {
        mApi = api;
        mStorage = storage;
        mErrorHandlerProvider = errorHandlerProvider;
        mUserManager = userManager;
        // Any post published through ComposeManager reloads the current user's profile, if one is
        // stored, so that user's counters and post list include it.
        composeManager.observerNewPost()
                .subscribe(post -> {
                    if (storage.getCurrentUser() != null) {
                        invalidate(storage.getCurrentUser().getId());
                    }
                });
    }

    public void invalidate(@NonNull String userId) {
        invalidate(userId, RequestUiCallbacks.empty());
    }

    /**
     * Only the user request reports progress, errors and its result to callbacks; the posts and
     * settings requests update state silently and use just the shared error handler. The requests
     * run independently, so their results may arrive in any order.
     */
    public void invalidate(@NonNull String userId, RequestUiCallbacks<UserResponse> callbacks) {
        mDisposables.add(GetUserRequest.create()
                .session(mStorage.getSession())
                .userId(userId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(callbacks::showProgress)
                .onProgressEnd(callbacks::hideProgress)
                .onError(callbacks::sendError)
                .onResult(result -> {
                    handleUserResponse(result);
                    callbacks.sendResult(result);
                })
                .build()
                .send());

        mDisposables.add(GetPostsRequest.create()
                .session(mStorage.getSession())
                .userId(userId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> {
                    handlePostsResponse(userId, response);
                })
                .build()
                .send());

        if (isMe(userId)) { // only for me
            mDisposables.add(GetUserSettingsRequest.create()
                    .session(mStorage.getSession())
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onResult(this::handleSettingsResponse)
                    .build()
                    .send());
        }
    }

    /**
     * True only when a non-empty token is stored, since handlePostsResponse never puts an empty
     * token into the map.
     */
    public boolean hasNextPage(String userId) {
        return mNextPages.containsKey(userId)
                && mNextPages.get(userId) != null;
    }

    public void nextPage(String userId, RequestUiCallbacks<ArrayList<Post>> callbacks) {
        String nextPage = mNextPages.get(userId);
        // An absent or empty token means no further page, so callbacks get an empty list at once
        // and no request is sent; an exception thrown by the callback is rethrown unchecked.
        if (TextUtils.isEmpty(nextPage)) { // null check
            try {
                callbacks.sendResult(new ArrayList<>());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        }

        // The request is built from the token alone, with no session or user id.
        mDisposables.add(GetPostsRequest.create()
                .nextPage(nextPage)
                .api(mApi)
                .onProgressStart(callbacks::showProgress)
                .onProgressEnd(callbacks::hideProgress)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onError(callbacks::sendError)
                .onResult(response -> {
                    // Example: 20 cached posts plus a page of 20 give a list of 40, which is
                    // stored as the user's list and also passed to callbacks, so callers receive
                    // the whole list rather than only the new page.
                    ArrayList<Post> posts = new ArrayList<>(mUserPostsCache.get(userId));
                    posts.addAll(response.getPosts());
                    response.posts = posts;
                    handlePostsResponse(userId, response);
                    callbacks.sendResult(posts);
                })
                .build()
                .send());
    }

    public void handleUserResponse(UserResponse response) {
        User user = response.getUser();
        mUserCounters.put(user.getId(), response.getCounters());
        mUserManager.putUser(user);
    }

    /**
     * The token and the list are stored before the subjects fire, so observers that read the cache
     * on notification already see the new data.
     */
    private void handlePostsResponse(String userId, PostListResponse response) {
        String next = response.getNextPage();
        if (TextUtils.isEmpty(next)) {
            mNextPages.remove(userId);
        } else {
            mNextPages.put(userId, response.getNextPage());
        }
        mUserPostsCache.put(userId, response.getPosts());
        mPostsSubject.onNext(userId);
        mUpdatePostsSubject.onNext(response.getPosts());
    }

    public final void handleSettingsResponse(SettingsResponse response) {
        mSettings = response.getSettings();
        mSettingsSubject.onNext(mSettings);
    }

    @Deprecated
    public void putUsers(@NonNull List<User> users) {
        for (User user : users) {
            mUserManager.putUser(user);
        }
    }

    @Nullable
    public List<Post> getUserPosts(@NonNull String userId) {
        return mUserPostsCache.get(userId);
    }

    @Nullable
    public UserSettings getSettings() {
        return mSettings;
    }

    @Nullable
    public Counters getUserCounters(@NonNull String userId) {
        return mUserCounters.get(userId);
    }

    @NonNull
    public Observable<List<Post>> observePosts(@NonNull String userId) {
        // A PublishSubject does not replay, so subscribers only see lists loaded after they
        // subscribe; getUserPosts gives the current value. The cache is read when the id is
        // emitted, before the switch to the main thread.
        return mPostsSubject
                .filter(id -> id.equals(userId))
                .map(id -> mUserPostsCache.get(id))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    public Observable<UserSettings> observeSettings() {
        return mSettingsSubject
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits every list that is loaded, for any user, without saying whose list it is.
     */
    public Observable<List<Post>> observeUpdatePosts() {
        return mUpdatePostsSubject
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Compares against the session's user id; this decides whether invalidate also loads settings.
     */
    public boolean isMe(@NonNull String userId) {
        return userId.equals(mStorage.getSession().getUserId());
    }

    public void putPost(Post post) {
        mPostsCache.put(post.getId(), post);
    }

    public void removePost(String postId) {
        mPostsCache.remove(postId);
    }

    public Post getPostFromCache(String postId) {
        return mPostsCache.get(postId);
    }

    /**
     * True when the current user's cached list holds at least one post, and false while no list
     * has been loaded yet.
     */
    public boolean boostAvailable() {
        List<Post> posts = getUserPosts(mStorage.getCurrentUser().getId());
        return posts != null && !posts.isEmpty();
    }
}
