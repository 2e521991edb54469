/*
 * Holds four callbacks fixed at build time and forwards showProgress, hideProgress, sendResult and
 * sendError each to its own one. The builder starts every slot with a no-op lambda, so a callback
 * that was never set is a no-op rather than null. Nothing here enforces call order or threading,
 * so each callback runs on whatever thread calls its method.
 */
package dating.astory.network.request.util;

import dating.astory.model.error.Error;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The UI side of a request that a manager runs: progress, result and error callbacks. Every
 * callback is optional; an unset one does nothing.
 */
public class RequestUiCallbacks<T> {

    private final Action mProgressStarted;
    private final Action mProgressEnded;
    private final Consumer<T> mResult;
    private final Consumer<Error> mError;

    private RequestUiCallbacks(Builder<T> builder) {
        mProgressStarted = builder.progressStarted;
        mProgressEnded = builder.progressEnded;
        mResult = builder.result;
        mError = builder.error;
    }

    /**
     * Built with all four defaults, so every call on the returned object does nothing.
     */
    public static <T> RequestUiCallbacks<T> empty() {
        return new Builder<T>().build();
    }

    public static <T> Builder<T> create() {
        return new Builder<>();
    }

    /**
     * Anything the callback throws reaches the caller unchanged, which is why each forwarding
     * method declares Exception.
     */
    public void showProgress() throws Exception {
        mProgressStarted.run();
    }

    public void hideProgress() throws Exception {
        mProgressEnded.run();
    }

    public void sendResult(T result) throws Exception {
        mResult.accept(result);
    }

    public void sendError(Error error) throws Exception {
        mError.accept(error);
    }

    public static class Builder<T> {

        private Action progressStarted = () -> {
        };
        private Action progressEnded = () -> {
        };
        private Consumer<T> result = value -> {
        };
        private Consumer<Error> error = value -> {
        };

        public Builder() {
        }

        /**
         * Setters store the value as given; passing null replaces the no-op default, and the
         * matching forwarding call would then throw NullPointerException.
         */
        public Builder<T> progressStarted(Action progressStarted) {
            this.progressStarted = progressStarted;
            return this;
        }

        public Builder<T> progressEnded(Action progressEnded) {
            this.progressEnded = progressEnded;
            return this;
        }

        public Builder<T> result(Consumer<T> result) {
            this.result = result;
            return this;
        }

        public Builder<T> error(Consumer<Error> error) {
            this.error = error;
            return this;
        }

        public RequestUiCallbacks<T> build() {
            return new RequestUiCallbacks<>(this);
        }
    }
}
