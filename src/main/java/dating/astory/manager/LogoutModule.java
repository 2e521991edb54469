/*
 * Dagger module that binds one LogoutManager per component, built from the App and Storage.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.app.App;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@dagger.Module
public class LogoutModule {

    @Provides
    @Singleton
    public LogoutManager provideLogoutManager(App application, Storage storage) {
        return new LogoutManager(application, storage);
    }
}
