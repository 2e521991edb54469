/*
 * Keeps an in-memory map of users by id and broadcasts each user update on the main thread. Every
 * update goes through putUser into one subject, and the constructor's own subscription copies each
 * emitted user into the map, so getUser returns the latest one seen. Users arrive from the stored
 * current-user stream and from updateCurrentUser, which refetches the current user from the
 * network whenever a new post is composed.
 */
package dating.astory.manager;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import dating.astory.model.post.Post;
import dating.astory.model.user.User;
import dating.astory.model.user.UserResponse;
import dating.astory.network.Api;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
    private Storage mStorage;
    private Api mApi;
    private ErrorHandlerProvider mErrorHandlerProvider;
    /**
     * Emits only to observers already subscribed, so a late subscriber must read earlier users
     * from mUsers instead.
     */
    private PublishSubject<User> mUserObservable = PublishSubject.create();
    private Map<String, User> mUsers = new HashMap<>();

    public UserManager(
            Storage storage,
            Api api,
            ErrorHandlerProvider errorHandlerProvider,
            ComposeManager composeManager
    ) {
        mStorage = storage;
        mApi = api;
        mErrorHandlerProvider = errorHandlerProvider;
        mUserObservable.subscribe(user -> {
            // A later user with the same id replaces the earlier entry.
            User previousUser = mUsers.put(user.getId(), user);
        });

        composeManager.observerNewPost()
                .subscribe(post -> updateCurrentUser());

        mStorage.getCurrentUserObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::putUser);
    }

    @MainThread
    public void putUser(User user) {
        mUserObservable.onNext(user);
    }

    public Observable<User> observeUser() {
        return mUserObservable.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null userId throws as soon as any user is emitted, since equals is called on it.
     */
    public Observable<User> observeUser(String userId) {
        return mUserObservable.filter(user -> userId.equals(user.getId()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @MainThread
    public User getUser(String userId) {
        // Returns null for an id that has never passed through putUser.
        return mUsers.get(userId);
    }

    public boolean isCurrentUser(@NonNull String userId) {
        return userId.equals(mStorage.getCurrentUser().getId());
    }

    /**
     * One response updates both the stored current user (through cache) and the in-memory map and
     * observers (through onResult).
     */
    public void updateCurrentUser() {
        GetUserRequest
                .create()
                .session(mStorage.getSession())
                .userId(mStorage.getSession().getUserId())
                .api(mApi)
                .cache(userResponse ->
                        mStorage.setCurrentUser(userResponse.getUser())
                )
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(userResponse ->
                        putUser(userResponse.getUser())
                )
                .build()
                .send();
    }
}
