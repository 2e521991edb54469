/*
 * Sends each analytics event to a fixed list of providers, calling them in the order they were
 * added. The list is built once in the constructor. An exception thrown by one provider stops
 * delivery to the providers after it.
 */
package dating.astory.util.analytics;

import dating.astory.app.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {

    private List<AnalyticsProvider> mProviders = new ArrayList<>();

    /**
     * All providers are built here, so a RuntimeException thrown by any provider constructor
     * aborts creating the manager.
     */
    public AnalyticsManager(App context) {
        mProviders.add(new FirebaseAnalyticsProvider(context));
        mProviders.add(new FacebookAnalyticsProvider(context));
        mProviders.add(new YandexAnalyticsProvider(context));
    }

    public void sendEvent(String eventCode) {
        for(AnalyticsProvider provider : mProviders) {
            provider.sendEvent(eventCode);
        }
    }

    public void sendEvent(String eventCode, final Map<String, String> params) {
        for(AnalyticsProvider provider : mProviders) {
            provider.sendEvent(eventCode, params);
        }
    }

}
