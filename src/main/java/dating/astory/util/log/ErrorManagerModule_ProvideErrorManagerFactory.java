/*
 * Dagger factory that builds an ErrorManager by taking App and ApplicationLifecycle from their
 * providers and calling the module's provide method. create constructs the factory, and
 * proxyProvideErrorManager calls the module method directly with the arguments it is given.
 */
package dating.astory.util.log;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.app.ApplicationLifecycle;

import javax.inject.Provider;

public final class ErrorManagerModule_ProvideErrorManagerFactory implements Factory<ErrorManager> {
  private final ErrorManagerModule module;

  private final Provider<App> appProvider;

  private final Provider<ApplicationLifecycle> applicationLifecycleProvider;

  public ErrorManagerModule_ProvideErrorManagerFactory(
      ErrorManagerModule module,
      Provider<App> appProvider,
      Provider<ApplicationLifecycle> applicationLifecycleProvider) {
    // These checks run only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert applicationLifecycleProvider != null;
    this.applicationLifecycleProvider = applicationLifecycleProvider;
  }

  @Override
  public ErrorManager get() {
    // Each call runs the module method again and builds a new ErrorManager. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideErrorManager(appProvider.get(), applicationLifecycleProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorManager> create(
      ErrorManagerModule module,
      Provider<App> appProvider,
      Provider<ApplicationLifecycle> applicationLifecycleProvider) {
    return new ErrorManagerModule_ProvideErrorManagerFactory(
        module, appProvider, applicationLifecycleProvider);
  }

  /** Proxies {@link ErrorManagerModule#provideErrorManager(App, ApplicationLifecycle)}. */
  public static ErrorManager proxyProvideErrorManager(
      ErrorManagerModule instance, App app, ApplicationLifecycle applicationLifecycle) {
    return instance.provideErrorManager(app, applicationLifecycle);
  }
}
