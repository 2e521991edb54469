/*
 * Registers InAppManager as one shared instance, built from the application object, storage, API,
 * error handling, the Google purchase storage and the notifications manager.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.storage.purchases.GooglePurchaseStorage;

import javax.inject.Singleton;

@dagger.Module
public class InAppModule {

    @Provides
    @Singleton
    InAppManager provideInAppManager(App app, Storage storage, Api api, ErrorHandlerProvider errorHandlerProvider, GooglePurchaseStorage purchaseStorage, NotificationsManager notificationsManager) {
        return new InAppManager(app, storage, api, errorHandlerProvider, purchaseStorage, notificationsManager);
    }

}
