/*
 * Factory that builds InviteManager through InviteModule.provideInviteManager. It holds the module
 * and one Provider for each dependency. Each get call pulls a value from every provider, calls the
 * module method and rejects a null result. The code here keeps no instance, so each get call asks
 * the module for a new manager.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class InviteModule_ProvideInviteManagerFactory
        implements Factory<InviteManager> {
    private final InviteModule module;

    private final Provider<App> appProvider;

    private final Provider<Storage> storageProvider;

    private final Provider<Api> apiProvider;

    private final Provider<ErrorHandlerProvider> errorHandlerProvider;

    private final Provider<ErrorManager> errorManagerProvider;

    public InviteModule_ProvideInviteManagerFactory(
            InviteModule module,
            Provider<App> appProvider,
            Provider<Storage> storageProvider,
            Provider<Api> apiProvider,
            Provider<ErrorHandlerProvider> errorHandlerProvider,
            Provider<ErrorManager> errorManagerProvider) {
        // These are Java assert statements, so they check for null only when assertions are
        // enabled. Otherwise a null provider is stored and fails later in get.
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert errorManagerProvider != null;
        this.errorManagerProvider = errorManagerProvider;
    }

    @Override
    public InviteManager get() {
        // Values are passed in the module method's parameter order: App, Storage, Api,
        // ErrorHandlerProvider, ErrorManager. A null return throws NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(
                module.provideInviteManager(
                        appProvider.get(),
                        storageProvider.get(),
                        apiProvider.get(),
                        errorHandlerProvider.get(),
                        errorManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that wraps the constructor and returns the Factory interface.
     */
    public static Factory<InviteManager> create(
            InviteModule module,
            Provider<App> appProvider,
            Provider<Storage> storageProvider,
            Provider<Api> apiProvider,
            Provider<ErrorHandlerProvider> errorHandlerProvider,
            Provider<ErrorManager> errorManagerProvider) {
        return new InviteModule_ProvideInviteManagerFactory(
                module,
                appProvider,
                storageProvider,
                apiProvider,
                errorHandlerProvider,
                errorManagerProvider);
    }
}
