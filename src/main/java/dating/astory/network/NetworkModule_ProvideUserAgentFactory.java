/*
 * Supplies a UserAgent to Dagger by taking an App from its provider and passing it to
 * NetworkModule.provideUserAgent on each get(). A null result is rejected with a
 * NullPointerException.
 */
package dating.astory.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;

import javax.inject.Provider;

public final class NetworkModule_ProvideUserAgentFactory implements Factory<UserAgent> {
  private final NetworkModule module;
  private final Provider<App> appProvider;

  public NetworkModule_ProvideUserAgentFactory(
      NetworkModule module, Provider<App> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public UserAgent get() {
    return Preconditions.checkNotNull(
        module.provideUserAgent(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAgent> create(
      NetworkModule module, Provider<App> appProvider) {
    return new NetworkModule_ProvideUserAgentFactory(module, appProvider);
  }

  /** Proxies {@link NetworkModule#provideUserAgent(App)}. */
  public static UserAgent proxyProvideUserAgent(
      NetworkModule instance, App app) {
    // A direct call with an App the caller already has: there is no provider lookup and no null
    // check on the result.
    return instance.provideUserAgent(app);
  }
}
