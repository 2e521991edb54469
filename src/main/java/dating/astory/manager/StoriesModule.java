/*
 * Dagger module that gives its component one StoriesManager, built from the injected managers,
 * network API, storage and app lifecycle.
 */
package dating.astory.manager;

import dagger.Module;
import dagger.Provides;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.location.LocationManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@Module
public class StoriesModule {

    /**
     * Parameter order differs from the StoriesManager constructor, which takes purchaseManager
     * before locationManager; the call below passes them in the constructor's order.
     */
    @Provides @Singleton
    StoriesManager provideStoriesManager(UserManager userManager,
                                         ProfileManager profileManager,
                                         ErrorHandlerProvider errorHandlerProvider,
                                         Api api,
                                         Storage storage,
                                         LocationManager locationManager,
                                         PurchaseManager purchaseManager,
                                         ApplicationLifecycle applicationLifecycle,
                                         ComposeManager composeManager) {
        return new StoriesManager(userManager,
                profileManager,
                errorHandlerProvider,
                api,
                storage,
                purchaseManager,
                locationManager,
                applicationLifecycle,
                composeManager);
    }

}
