/*
 * Registers CountersManager with Dagger as one shared instance, built from the API, storage, error
 * handling and the compose manager whose new-post stream triggers syncs.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@dagger.Module
public class CountersModule {

    @Singleton
    @Provides
    CountersManager provideCountersManager(Api api, Storage storage,
                                           ErrorHandlerProvider errorHandlerProvider, ComposeManager composeManager) {
        return new CountersManager(api, storage, errorHandlerProvider, composeManager);
    }

}
