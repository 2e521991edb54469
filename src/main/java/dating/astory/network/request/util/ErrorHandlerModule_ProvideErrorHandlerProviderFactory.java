/*
 * Dagger factory that builds an ErrorHandlerProvider by pulling an ObjectMapper and a
 * LogoutManager from their providers and passing them to the module method. This class caches
 * nothing: each get call asks both providers and the module afresh, so any single-instance
 * behaviour must come from a wrapper around it.
 */
package dating.astory.network.request.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.manager.LogoutManager;

import javax.inject.Provider;

public final class ErrorHandlerModule_ProvideErrorHandlerProviderFactory implements Factory<ErrorHandlerProvider> {
    private final ErrorHandlerModule module;
    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<LogoutManager> logoutManagerProvider;

    public ErrorHandlerModule_ProvideErrorHandlerProviderFactory(
            ErrorHandlerModule module,
            Provider<ObjectMapper> objectMapperProvider,
            Provider<LogoutManager> logoutManagerProvider) {
        // These asserts only fire when the JVM runs with assertions enabled; otherwise a null is
        // stored and fails later, inside get.
        assert module != null;
        this.module = module;
        assert objectMapperProvider != null;
        this.objectMapperProvider = objectMapperProvider;
        assert logoutManagerProvider != null;
        this.logoutManagerProvider = logoutManagerProvider;
    }

    @Override
    public ErrorHandlerProvider get() {
        // A null from the module method is turned into a NullPointerException with this message
        // instead of being returned.
        return Preconditions.checkNotNull(
                module.provideErrorHandlerProvider(
                        objectMapperProvider.get(), logoutManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point with the same effect as the constructor, typed as the Factory interface.
     */
    public static Factory<ErrorHandlerProvider> create(
            ErrorHandlerModule module,
            Provider<ObjectMapper> objectMapperProvider,
            Provider<LogoutManager> logoutManagerProvider) {
        return new ErrorHandlerModule_ProvideErrorHandlerProviderFactory(
                module, objectMapperProvider, logoutManagerProvider);
    }
}
