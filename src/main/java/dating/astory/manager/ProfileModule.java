/*
 * Dagger module that builds the ProfileManager from its five dependencies. @Singleton makes the
 * component keep one instance, so the ComposeManager subscription in the constructor is made once
 * and all callers share one cache.
 */
package dating.astory.manager;

import dagger.Module;
import dagger.Provides;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@Module
public class ProfileModule {

    @Provides
    @Singleton
    ProfileManager provideProfileManager(Api api,
                                         Storage storage,
                                         ErrorHandlerProvider errorHandlerProvider,
                                         ComposeManager composeManager,
                                         UserManager userManager) {
        return new ProfileManager(api, storage, errorHandlerProvider, composeManager, userManager);
    }
}
