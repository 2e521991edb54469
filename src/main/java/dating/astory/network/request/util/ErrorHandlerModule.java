/*
 * Dagger module that builds the ErrorHandlerProvider from the injected ObjectMapper and
 * LogoutManager.
 */
package dating.astory.network.request.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Module;
import dagger.Provides;

import dating.astory.manager.LogoutManager;

import javax.inject.Singleton;

@Module
public class ErrorHandlerModule {

    /**
     * Singleton scope makes every injection share one provider, though each handler it makes is
     * new.
     */
    @Singleton
    @Provides
    public ErrorHandlerProvider provideErrorHandlerProvider(ObjectMapper objectMapper,
                                                            LogoutManager logoutManager) {
        return new ErrorHandlerProvider(objectMapper, logoutManager);
    }
}
