package dating.astory.network.request.util;

import dating.astory.model.error.Error;
import dating.astory.util.log.LogManager;
import dating.astory.util.rx.Results;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.Result;

/**
 * Runs one request: the call is made on the io scheduler and every callback runs on the main
 * thread. onProgressStart runs on subscription, onProgressEnd as soon as the Result arrives. Each
 * Result is then pushed into the error handler, which turns a failed one into an Error for
 * onError; a successful one goes to cache and then to onResult. Disposing cancels the call and
 * drops every callback that has not run yet.
 */
public abstract class RequestRouter<T> implements Disposable {

    private static final LogManager log = new LogManager("RequestRouter");

    private ErrorHandler mErrorHandler;

    private Action mOnProgressStart;
    private Action mOnProgressEnd;
    private Consumer<T> mOnResult;
    private Consumer<Error> mOnError;
    private Consumer<T> mCache;

    private boolean mProgressEnded;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected RequestRouter(Builder<T> builder) {
        mErrorHandler = builder.errorHandler;
        mOnProgressStart = builder.onProgressStart;
        mOnProgressEnd = builder.onProgressEnd;
        mOnResult = builder.onResult;
        mOnError = builder.onError;
        mCache = builder.cache;
    }

    public abstract RequestRouter<T> send();

    protected void send(Observable<Result<T>> observable) {
        if (mErrorHandler != null) {
            mDisposables.add(mErrorHandler.observe()
                    .subscribe(mOnError, throwable -> log.e("Error handling failed", throwable)));
        }

        mDisposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mOnProgressStart.run())
                .subscribe(this::handleResult, this::handleFailure));
    }

    private void handleResult(Result<T> result) throws Exception {
        endProgress();

        if (mErrorHandler != null) {
            mErrorHandler.onNext(result);
        }

        if (Results.isSuccessful().test(result)) {
            T body = result.response().body();
            mCache.accept(body);
            mOnResult.accept(body);
        } else if (mErrorHandler == null) {
            log.w("Request failed with no error handler: %s", result);
        }
    }

    private void handleFailure(Throwable throwable) throws Exception {
        log.e("Request failed", throwable);
        endProgress();
    }

    private void endProgress() throws Exception {
        if (!mProgressEnded) {
            mProgressEnded = true;
            mOnProgressEnd.run();
        }
    }

    @Override
    public void dispose() {
        mDisposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return mDisposables.isDisposed();
    }

    /**
     * Every callback is optional; an unset one does nothing.
     */
    public static abstract class Builder<T> {

        private ErrorHandler errorHandler;
        private Action onProgressStart = () -> {
        };
        private Action onProgressEnd = () -> {
        };
        private Consumer<T> onResult = value -> {
        };
        private Consumer<Error> onError = error -> {
        };
        private Consumer<T> cache = value -> {
        };

        public Builder<T> errorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder<T> onProgressStart(Action onProgressStart) {
            this.onProgressStart = onProgressStart;
            return this;
        }

        public Builder<T> onProgressEnd(Action onProgressEnd) {
            this.onProgressEnd = onProgressEnd;
            return this;
        }

        public Builder<T> onResult(Consumer<T> onResult) {
            this.onResult = onResult;
            return this;
        }

        public Builder<T> onError(Consumer<Error> onError) {
            this.onError = onError;
            return this;
        }

        /**
         * Runs before onResult with the same body, meant for saving it.
         */
        public Builder<T> cache(Consumer<T> cache) {
            this.cache = cache;
            return this;
        }

        public abstract RequestRouter<T> build();
    }
}
