/*
 * Dagger module that provides PurchaseManager as a singleton. Its dependencies, including the
 * ProfileManager from ProfileModule and the NotificationsManager, must be bound in the same
 * component, and they are passed to the constructor in the order listed here.
 */
package dating.astory.manager;

import dagger.Module;
import dagger.Provides;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@Module
public class PurchaseModule {

    @Provides
    @Singleton
    public PurchaseManager providePurchaseManager(Storage storage,
                                                  Api api,
                                                  ErrorHandlerProvider errorHandlerProvider,
                                                  NotificationsManager notificationsManager,
                                                  UserManager userManager,
                                                  ProfileManager profileManager) {
        return new PurchaseManager(storage,
                api,
                errorHandlerProvider,
                notificationsManager,
                userManager,
                profileManager);
    }
}
