/*
 * Contract for feeding network results in and observing the errors drawn from them.
 */
package dating.astory.network.request.util;

import dating.astory.model.error.Error;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;

public interface ErrorHandler {
    void onNext(Result<?> result);

    Observable<Error> observe();
}
