/*
 * Contract each analytics backend implements: send an event by code, with or without string
 * parameters.
 */
package dating.astory.util.analytics;

import java.util.Map;

public interface AnalyticsProvider {

    void sendEvent(String eventCode);

    void sendEvent(String eventCode, final Map<String, String> params);

}
