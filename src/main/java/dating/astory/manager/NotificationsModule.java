/*
 * Dagger module that binds one NotificationsManager per component, built from the App, Storage and
 * a Jackson ObjectMapper.
 */
package dating.astory.manager;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Provides;

import dating.astory.app.App;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@dagger.Module
public class NotificationsModule {
    /**
     * Package-private, so only code in this package can call it directly.
     */
    @Provides
    @Singleton
    NotificationsManager provideNotificationsManager(App application,
                                                     Storage storage,
                                                     ObjectMapper objectMapper) {
        return new NotificationsManager(application, storage, objectMapper);
    }
}
