/*
 * Dagger module that supplies a singleton ErrorManager built from the App context and the
 * ApplicationLifecycle.
 */
package dating.astory.util.log;

import dagger.Module;
import dagger.Provides;

import dating.astory.app.App;
import dating.astory.app.ApplicationLifecycle;

import javax.inject.Singleton;

@Module
public class ErrorManagerModule {

    @Provides
    @Singleton
    ErrorManager provideErrorManager(App app, ApplicationLifecycle applicationLifecycle) {
        return new ErrorManager(app, applicationLifecycle);
    }

}
