/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): no version of
 * com.google.firebase:firebase-analytics is served. Written from the app's caller
 * util/analytics/FirebaseAnalyticsProvider; only the members it calls. One instance per process,
 * as getInstance gives in the SDK. Nothing is sent anywhere: each logged event is written to
 * logcat under the SDK's own tag "FA", with its name and parameters, the way the SDK reports the
 * events it logs.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * params may be null (an event without parameters).
     */
    public void logEvent(String name, Bundle params) {
        Log.v(TAG, "Logging event: origin=app, name=" + name + ", params=" + (params == null ? "Bundle[{}]" : params));
    }
}
