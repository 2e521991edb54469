/*
 * Dagger module that binds one InviteManager per component, built from Storage, Api,
 * ErrorHandlerProvider and ErrorManager.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.ErrorManager;

import javax.inject.Singleton;

@dagger.Module
public class InviteModule {

    /**
     * The App argument is requested from the graph but is not passed to the manager. Building the
     * manager starts its storage read at once.
     */
    @Provides
    @Singleton
    public InviteManager provideInviteManager(App application,
                                              Storage storage,
                                              Api api,
                                              ErrorHandlerProvider errorHandlerProvider,
                                              ErrorManager errorManager) {
        return new InviteManager(api, storage, errorHandlerProvider, errorManager);
    }
}
