/*
 * Dagger factory that builds an AnalyticsManager on every get() call. It takes the App from its
 * provider and passes it to the module's provide method.
 */
package dating.astory.util.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AnalyticsModule module;
  private final Provider<App> appProvider;



  public AnalyticsModule_ProvideAnalyticsManagerFactory(
      AnalyticsModule module, Provider<App> appProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later, in get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public AnalyticsManager get() {  
    // If the module returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAnalyticsManager(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(
      AnalyticsModule module, Provider<App> appProvider) {  
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(module, appProvider);
  }


}
