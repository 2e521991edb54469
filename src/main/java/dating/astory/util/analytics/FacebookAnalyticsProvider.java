/*
 * Forwards events to the Facebook SDK's AppEventsLogger, which is created once per provider from
 * the given Context.
 */
package dating.astory.util.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class FacebookAnalyticsProvider implements AnalyticsProvider {

    private AppEventsLogger mEventsLogger;

    public FacebookAnalyticsProvider(Context context) {
        mEventsLogger = AppEventsLogger.newLogger(context);
    }

    @Override
    public void sendEvent(String eventCode) {
        mEventsLogger.logEvent(eventCode);
    }

    @Override
    public void sendEvent(String eventCode, Map<String, String> params) {
        // The map is copied into a Bundle sized to its entry count, with every value stored as a
        // string. A null map fails here with NullPointerException.
        Bundle parameters = new Bundle(params.size());
        for(Map.Entry<String, String> parameter : params.entrySet()) {
            parameters.putString(parameter.getKey(), parameter.getValue());
        }

        mEventsLogger.logEvent(eventCode, parameters);
    }
}
