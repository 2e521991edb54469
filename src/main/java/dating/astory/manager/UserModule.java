/*
 * Dagger module that supplies one shared UserManager, built from the storage, network API, error
 * handler provider and compose manager it is given.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@dagger.Module
public class UserModule {
    @Provides
    @Singleton
    UserManager provideUserManager(
            Storage storage,
            Api api,
            ErrorHandlerProvider errorHandlerProvider,
            ComposeManager composeManager
    ) {
        return new UserManager(storage, api, errorHandlerProvider, composeManager);
    }
}
