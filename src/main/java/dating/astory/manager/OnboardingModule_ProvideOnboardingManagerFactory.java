/*
 * Factory that returns the module's OnboardingManager on each get call and throws
 * NullPointerException if the module returns null. A static proxy calls the module method
 * directly, without that check.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideOnboardingManagerFactory
        implements Factory<OnboardingManager> {
    private final OnboardingModule module;

    public OnboardingModule_ProvideOnboardingManagerFactory(
            OnboardingModule module) {
        // Java assert: it checks the module only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public OnboardingManager get() {
        return Preconditions.checkNotNull(
                module.provideOnboardingManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OnboardingManager> create(
            OnboardingModule module) {
        return new OnboardingModule_ProvideOnboardingManagerFactory(module);
    }

    public static OnboardingManager proxyProvideOnboardingManager(
            OnboardingModule instance) {
        return instance.provideOnboardingManager();
    }
}
