/*
 * Dagger module that binds one PermissionManager per component, created without dependencies.
 */
package dating.astory.manager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PermissionModule {

    @Provides
    @Singleton
    PermissionManager providePermissionManager() {
        return new PermissionManager();
    }
}
