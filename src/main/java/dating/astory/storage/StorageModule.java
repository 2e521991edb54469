/*
 * Dagger module that builds the storage layer, one instance of each per component: memory storage,
 * a Jackson store and a preferences store that together back the disk storage, a purchase store,
 * and Storage over memory, disk and purchases. App and ObjectMapper must be provided by another
 * module of the same component.
 */
package dating.astory.storage;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Module;
import dagger.Provides;

import dating.astory.app.App;
import dating.astory.storage.purchases.GooglePurchaseStorage;

import javax.inject.Singleton;

@Module
public class StorageModule {

    public StorageModule() {
    }

    @Provides
    @Singleton
    MemoryStorage provideMemoryStorage() {
        return new MemoryStorage();
    }

    @Provides
    @Singleton
    JacksonStorage provideJacksonStorage(App app, ObjectMapper mapper) {
        return new JacksonStorage(app, mapper);
    }

    @Provides
    @Singleton
    PreferencesStorage providePreferencesStorage(App app) {
        return new PreferencesStorage(app);
    }

    /**
     * Dagger passes in the same singleton Jackson and preferences stores that the two providers
     * above create.
     */
    @Provides
    @Singleton
    DiskStorage provideDiskStorage(JacksonStorage jacksonStorage, PreferencesStorage preferencesStorage) {
        return new DiskStorage(jacksonStorage, preferencesStorage);
    }

    @Provides
    @Singleton
    GooglePurchaseStorage provideGooglePurchaseStorage(App app) {
        return new GooglePurchaseStorage(app);
    }

    @Provides
    @Singleton
    Storage provideStorage(MemoryStorage memoryStorage, DiskStorage diskStorage,
                           GooglePurchaseStorage purchaseStorage) {
        return new Storage(memoryStorage, diskStorage, purchaseStorage);
    }
}
