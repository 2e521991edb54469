/*
 * Dagger module supplying InstagramLogin, kept as one instance per Singleton-scoped component.
 */
package dating.astory.ui.social.instagram;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class InstagramLoginModule {

    public InstagramLoginModule() {
    }

    @Provides
    @Singleton
    InstagramLogin provideInstagramLogin() {
        return new InstagramLogin();
    }
}
