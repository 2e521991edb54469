/*
 * Activates the Yandex Metrica library through reflection, so the app builds and starts whether or
 * not that library is on the class path.
 */
package dating.astory.util.analytics;

import android.app.Application;
import android.content.Context;

import dating.astory.app.App;
import dating.astory.util.log.LogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class YandexAnalyticsProvider implements AnalyticsProvider {

    private static final String API_KEY = "YOUR_YANDEX_METRICA_API_KEY";

    private static final LogManager log = new LogManager("YandexAnalytics");

    public YandexAnalyticsProvider(App app) {
        ClassLoader cl = app.getClassLoader();
        Class yandexMetrica = null;
        try {
            // The class is looked up through the app's own class loader. If it is missing, the
            // catch below only logs a warning and construction continues.
            yandexMetrica = cl.loadClass("com.yandex.metrica.YandexMetrica");
            Method activate = yandexMetrica.getDeclaredMethod("activate", Context.class, String.class);
            activate.invoke(yandexMetrica, app, API_KEY);
            // Activity auto-tracking is turned on only after activate succeeds, because an
            // exception from activate skips this step.
            Method enableActivityAutoTracking = yandexMetrica.getDeclaredMethod("enableActivityAutoTracking",
                    Application.class);
            enableActivityAutoTracking.invoke(yandexMetrica, app);
        } catch (ClassNotFoundException e) {
            log.w("Yandex.Metrica doesn't attach to build");
        } catch (NoSuchMethodException|InvocationTargetException|IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void sendEvent(String eventCode) {}

    @Override
    public void sendEvent(String eventCode, Map<String, String> params) {}

}
