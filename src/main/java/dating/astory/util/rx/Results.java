package dating.astory.util.rx;

import io.reactivex.functions.Predicate;

import retrofit2.adapter.rxjava2.Result;

public final class Results {

    private Results() {
    }

    /**
     * True for a result that carries an HTTP 2xx response; false for a network error or an HTTP
     * error code.
     */
    public static Predicate<Result<?>> isSuccessful() {
        return result -> !result.isError() && result.response().isSuccessful();
    }

}
