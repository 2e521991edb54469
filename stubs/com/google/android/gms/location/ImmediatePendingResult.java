/*
 * Part of the stand-in for Google Play services location (which works only with the Google Play
 * services app on the device; none here): a PendingResult whose result is known when it is made.
 * A result callback is posted to the calling thread's looper (the main looper when the thread has
 * none), unless the result was cancelled first.
 */
package com.google.android.gms.location;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

final class ImmediatePendingResult<R extends Result> extends PendingResult<R> {

    private final R mResult;
    private volatile boolean mCanceled;

    ImmediatePendingResult(R result) {
        mResult = result;
    }

    @Override
    public R await() {
        return mResult;
    }

    @Override
    public R await(long time, TimeUnit units) {
        return mResult;
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public void setResultCallback(final ResultCallback<? super R> callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (!mCanceled) {
                callback.onResult(mResult);
            }
        });
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units) {
        setResultCallback(callback);
    }
}
