package dating.astory.app;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final App mApp;

    public AppModule(App app) {
        mApp = app;
    }

    @Provides
    @Singleton
    App provideApp() {
        return mApp;
    }

    /**
     * Singleton scope gives one tracker, hence one set of activity callbacks, per component.
     */
    @Provides
    @Singleton
    ApplicationLifecycle provideApplicationLifecycle() {
        return new ApplicationLifecycle(mApp);
    }
}
