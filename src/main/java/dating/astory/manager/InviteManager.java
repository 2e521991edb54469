/*
 * Keeps the current list of promos and hands it to subscribers through a BehaviorSubject, so each
 * new subscriber gets the latest list at once. Building the manager starts a background read of
 * the list cached in Storage. A later invalidate asks the server for the list. The server result
 * replaces the cached list, cancels a cache read that is still running, and is written back to
 * Storage. Server errors are reported, except for three expected codes.
 */
package dating.astory.manager;

import dating.astory.model.promo.Promo;
import dating.astory.model.promo.PromoResponse;
import dating.astory.network.Api;
import dating.astory.network.request.promo.GetPromosRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.ErrorManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

public class InviteManager {

    public static final String INVITE_IMAGE = "https://media.invites.example/web/share_image.png";
    /**
     * Coin threshold for isInviteVisible: a balance of 200 coins or fewer shows the invite, and
     * 201 hides it.
     */
    public static final int POVERTY_LEVEL = 200;

    private Api mApi;
    private Storage mStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;
    private ErrorManager mErrorManager;

    private BehaviorSubject<List<Promo>> mPromosObservable = BehaviorSubject.create();

    /**
     * Handle of the startup storage read while it is running; it is null once the read ends or
     * handleResult cancels it.
     */
    private Disposable mPromosLoading;

    public InviteManager(Api api,
                         Storage storage,
                         ErrorHandlerProvider errorHandlerProvider,
                         ErrorManager errorManager) {
        mApi = api;
        mStorage = storage;
        mErrorHandlerProvider = errorHandlerProvider;
        mErrorManager = errorManager;
        loadPromos();
    }

    private void loadPromos() {
        // Reads on the io scheduler and delivers on the main thread. When no list is stored, the
        // filter drops it, so the subject emits nothing until the server answers.
        mPromosLoading = Observable.fromCallable(() -> Optional.ofNullable(mStorage.getPromos()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(Optional::isPresent)
                .doOnTerminate(() -> mPromosLoading = null)
                .subscribe(purchaseItems -> mPromosObservable.onNext(purchaseItems.get()));
    }

    private void savePromos(ArrayList<Promo> promos) {
        // Writes on the io scheduler with no callbacks, so the outcome and any error go
        // unobserved.
        Observable.fromCallable(() -> {
            mStorage.setPromos(promos);
            return true;
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Reads the session token synchronously, so a session must already exist in Storage when this
     * is called.
     */
    public void invalidate() {
        GetPromosRequest.create()
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onError(this::handleError)
                .onResult(this::handleResult)
                .build()
                .send();
    }

    /**
     * Errors with code Client_NO_INTERNET, Server_DOWN_ERROR or ApiAuthFailed are dropped
     * silently. Every other code is reported as a Throwable whose message is "code: message".
     */
    final void handleError(dating.astory.model.error.Error error) {
        if (!"Client_NO_INTERNET".equals(error.getCode())
                && !"Server_DOWN_ERROR".equals(error.getCode())
                && !"ApiAuthFailed".equals(error.getCode())) {
            mErrorManager.report(new Throwable(error.getCode() + ": " + error.getMessage()));
        }
    }

    final void handleResult(PromoResponse response) {
        // Cancelling the pending cache read stops an older stored list from arriving after the
        // fresh server list and replacing it.
        if (mPromosLoading != null) {
            mPromosLoading.dispose();
            mPromosLoading = null;
        }
        mPromosObservable.onNext(response.getPromos());
        savePromos(response.getPromos());
    }

    public Observable<List<Promo>> observePromos() {
        return mPromosObservable;
    }

    public boolean isInviteVisible() {
        return mStorage.getCurrentUser().getPaid().getCoins() <= POVERTY_LEVEL;
    }
}
