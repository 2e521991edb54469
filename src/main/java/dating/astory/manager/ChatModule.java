/*
 * Supplies the dependency graph with one shared ChatManager, built from the user, network,
 * storage, error-handling and counters collaborators that the injector resolves.
 */
package dating.astory.manager;

import dagger.Module;
import dagger.Provides;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@Module
public class ChatModule {

    /**
     * Singleton scope makes every injection of ChatManager share this one instance.
     */
    @Provides
    @Singleton
    ChatManager provideChatManager(UserManager userManager, Api api, Storage storage, ErrorHandlerProvider errorHandlerProvider, CountersManager countersManager) {
        return new ChatManager(userManager, api, storage, errorHandlerProvider, countersManager);
    }

}
