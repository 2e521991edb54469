/*
 * Dagger factory that produces ApplicationLifecycle by delegating to
 * AppModule.provideApplicationLifecycle. It fails when the module returns null, because that
 * provider method is not marked Nullable.
 */
package dating.astory.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationLifecycleFactory implements Factory<ApplicationLifecycle> {
  private final AppModule module;

  public AppModule_ProvideApplicationLifecycleFactory(AppModule module) {
    // The assertion is checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ApplicationLifecycle get() {  
    return Preconditions.checkNotNull(
        module.provideApplicationLifecycle(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationLifecycle> create(AppModule module) {  
    return new AppModule_ProvideApplicationLifecycleFactory(module);
  }

  /** Proxies {@link AppModule#provideApplicationLifecycle()}. */
  public static ApplicationLifecycle proxyProvideApplicationLifecycle(AppModule instance) {
    // Unlike get, the proxy returns the module's result without a null check.
    return instance.provideApplicationLifecycle();
  }
}
