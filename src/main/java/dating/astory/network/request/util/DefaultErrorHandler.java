/*
 * Turns network results pushed in through onNext into a stream of decoded errors. Each result
 * enters a subject, failed ones are parsed into Error objects, and an auth failure code triggers
 * logout. The stream is built once in the constructor and returned to every observe caller.
 * Because the subject keeps no history, results pushed before anyone subscribes are lost.
 */
package dating.astory.network.request.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.manager.LogoutManager;
import dating.astory.model.error.Error;
import dating.astory.model.error.ErrorResponse;
import dating.astory.util.rx.Funcs;
import dating.astory.util.rx.Results;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import retrofit2.adapter.rxjava2.Result;

public class DefaultErrorHandler implements ErrorHandler {

    private PublishSubject<Result<?>> mErrorSubject;

    private LogoutManager mLogoutManager;

    private Observable<Error> mError;

    public DefaultErrorHandler(ObjectMapper mapper, LogoutManager logoutManager) {
        mErrorSubject = PublishSubject.create();
        mError = createObservable(mapper);
        mLogoutManager = logoutManager;
    }

    @Override
    public void onNext(Result<?> result) {
        mErrorSubject.onNext(result);
    }

    private Observable<Error> createObservable(ObjectMapper mapper) {
        // The steps run once per subscriber: with none, failures are dropped and no logout
        // happens; with two, each error is parsed and handled twice.
        return mErrorSubject.filter(Funcs.not(Results.isSuccessful()))
                .map(ErrorResponse.mapper(mapper))
                .map(ErrorResponse::getError)
                .doOnNext(this::handleError);
    }

    @Override
    public Observable<Error> observe() {
        return mError;
    }

    final void handleError(Error error) {
        // The null check lets the handler work without a LogoutManager; other codes only pass
        // downstream.
        if ("ApiAuthFailed".equals(error.getCode()) && mLogoutManager != null) {
            mLogoutManager.logout();
        }
    }
}
