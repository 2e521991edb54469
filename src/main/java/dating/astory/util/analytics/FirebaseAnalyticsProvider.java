package dating.astory.util.analytics;

import android.content.Context;

import dating.astory.util.log.LogManager;

import java.util.Map;

/**
 * The Firebase Analytics SDK is not part of this build, so each event is written to the log
 * instead of being sent.
 */
public class FirebaseAnalyticsProvider implements AnalyticsProvider {

    private static final LogManager log = new LogManager("FirebaseAnalytics");

    public FirebaseAnalyticsProvider(Context context) {
    }

    @Override
    public void sendEvent(String eventCode) {
        log.d("event: %s", eventCode);
    }

    @Override
    public void sendEvent(String eventCode, Map<String, String> params) {
        log.d("event: %s, params: %s", eventCode, params);
    }
}
