/*
 * Logs the user out. Storage is cleared in the background; then, on the main thread, the Facebook
 * SDK session is ended and subscribers are told through a PublishSubject. The auth screen opens
 * right away. A flag stops a second logout from starting while one is running.
 */
package dating.astory.manager;

import com.facebook.login.LoginManager;

import dating.astory.app.App;
import dating.astory.storage.Storage;
import dating.astory.ui.auth.AuthActivity;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class LogoutManager {

    private static final LogManager log = new LogManager("LogoutManager");

    private App mApp;
    private Storage mStorage;
    /**
     * Set when a logout starts and cleared only in the success callback.
     */
    private boolean mIsInLogoutProcess;
    private Subject<Boolean> mOnLogoutObserver = PublishSubject.create();

    public LogoutManager(App application, Storage storage) {
        mApp = application;
        mStorage = storage;
    }

    public void logout() {
        log.d("logout");
        // Skips the call when a logout is already running or when the app reports no logged-in
        // user.
        if (!mIsInLogoutProcess && mApp.isLoggedIn()) {
            mIsInLogoutProcess = true;
            Observable.fromCallable(() -> {
                mStorage.logout();
                return true;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        LoginManager.getInstance().logOut();
                        mOnLogoutObserver.onNext(true);
                        mIsInLogoutProcess = false;
                    }, error -> log.e("Error while logout", error));
            // Runs at once on the calling thread, before the storage clear has finished.
            AuthActivity.show(mApp, false);
        }
    }

    /**
     * A PublishSubject does not replay, so only subscribers present when the logout completes
     * receive the true value.
     */
    public Observable<Boolean> observeLogout() {
        return mOnLogoutObserver;
    }
}
