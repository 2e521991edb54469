/*
 * Exposes the App held by an AppModule as a Factory; get asks the module on each call and throws
 * NullPointerException with the given message if it returns null, while proxyProvideApp calls the
 * module without that check.
 */
package dating.astory.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    // Runs only with assertions enabled; otherwise a null module is stored.
    assert module != null;
    this.module = module;
  }

  @Override
  public App get() {
    return Preconditions.checkNotNull(
        module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }

  /** Proxies {@link AppModule#provideApp()}. */
  public static App proxyProvideApp(AppModule instance) {
    return instance.provideApp();
  }
}
