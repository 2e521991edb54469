/*
 * Factory that asks LogoutModule for a LogoutManager. On every get call it passes in values pulled
 * from the App and Storage providers and rejects a null result.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class LogoutModule_ProvideLogoutManagerFactory
        implements Factory<LogoutManager> {
    private final LogoutModule module;

    private final Provider<App> appProvider;

    private final Provider<Storage> storageProvider;

    public LogoutModule_ProvideLogoutManagerFactory(
            LogoutModule module,
            Provider<App> appProvider,
            Provider<Storage> storageProvider) {
        // Java asserts: these null checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
    }

    @Override
    public LogoutManager get() {
        return Preconditions.checkNotNull(
                module.provideLogoutManager(appProvider.get(), storageProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut that wraps the constructor and returns the Factory interface.
     */
    public static Factory<LogoutManager> create(
            LogoutModule module,
            Provider<App> appProvider,
            Provider<Storage> storageProvider) {
        return new LogoutModule_ProvideLogoutManagerFactory(module, appProvider, storageProvider);
    }
}
