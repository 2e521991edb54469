/*
 * Dagger module that supplies one scoped AnalyticsManager, built from the App instance.
 */
package dating.astory.util.analytics;

import dagger.Module;
import dagger.Provides;

import dating.astory.app.App;

import javax.inject.Singleton;

@Module
public class AnalyticsModule {
    @Provides
    @Singleton
    public AnalyticsManager provideAnalyticsManager(App app) {
        return new AnalyticsManager(app);
    }
}
