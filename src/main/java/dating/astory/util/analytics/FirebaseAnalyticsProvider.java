/*
 * Forwards analytics events to Firebase Analytics, turning each event's string parameters into a
 * Bundle that Firebase accepts.
 */
package dating.astory.util.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Hands each event and its parameters to Firebase Analytics.
 */
public class FirebaseAnalyticsProvider implements AnalyticsProvider {

    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAnalyticsProvider(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void sendEvent(String eventCode) {
        // An event without parameters is logged with a null Bundle.
        mFirebaseAnalytics.logEvent(eventCode, null);
    }

    @Override
    public void sendEvent(String eventCode, Map<String, String> params) {
        // Each map entry becomes a string value under its own key, so {"screen": "chat"} is logged
        // as screen = "chat".
        Bundle parameters = new Bundle(params.size());
        for (Map.Entry<String, String> parameter : params.entrySet()) {
            parameters.putString(parameter.getKey(), parameter.getValue());
        }

        mFirebaseAnalytics.logEvent(eventCode, parameters);
    }
}
