/*
 * Supplies one shared ComposeManager, built around the App instance, to the dependency graph.
 */
package dating.astory.manager;

import dagger.Module;
import dagger.Provides;

import dating.astory.app.App;

import javax.inject.Singleton;

@Module
public class ComposeModule {

    @Provides
    @Singleton
    public ComposeManager provideComposeManager(App app) {
        return new ComposeManager(app);
    }

}
