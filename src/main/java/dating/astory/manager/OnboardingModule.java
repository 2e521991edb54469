/*
 * Dagger module that binds one OnboardingManager per component; the manager has no dependencies.
 */
package dating.astory.manager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class OnboardingModule {

    @Provides
    @Singleton
    OnboardingManager provideOnboardingManager() {
        return new OnboardingManager();
    }
}
