/*
 * Factory for NotificationsManager. On each get call it passes values from the App, Storage and
 * ObjectMapper providers to NotificationsModule. A static proxy method also lets callers reach the
 * package-private module method with values they already hold, without going through providers.
 */
package dating.astory.manager;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class NotificationsModule_ProvideNotificationsManagerFactory
        implements Factory<NotificationsManager> {
    private final NotificationsModule module;

    private final Provider<App> appProvider;

    private final Provider<Storage> storageProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    public NotificationsModule_ProvideNotificationsManagerFactory(
            NotificationsModule module,
            Provider<App> appProvider,
            Provider<Storage> storageProvider,
            Provider<ObjectMapper> objectMapperProvider) {
        // Plain Java asserts, active only when assertions are enabled; without them, null
        // arguments are stored as they are.
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert objectMapperProvider != null;
        this.objectMapperProvider = objectMapperProvider;
    }

    @Override
    public NotificationsManager get() {
        // A null from the module method throws NullPointerException with the message below, so get
        // never returns null.
        return Preconditions.checkNotNull(
                module.provideNotificationsManager(
                        appProvider.get(), storageProvider.get(), objectMapperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationsManager> create(
            NotificationsModule module,
            Provider<App> appProvider,
            Provider<Storage> storageProvider,
            Provider<ObjectMapper> objectMapperProvider) {
        return new NotificationsModule_ProvideNotificationsManagerFactory(
                module, appProvider, storageProvider, objectMapperProvider);
    }

    /**
     * Calls the module method directly with the given values, skipping the providers and the null
     * check.
     */
    public static NotificationsManager proxyProvideNotificationsManager(
            NotificationsModule instance,
            App application,
            Storage storage,
            ObjectMapper objectMapper) {
        return instance.provideNotificationsManager(application, storage, objectMapper);
    }
}
