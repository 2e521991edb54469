/*
 * Supplies an OkHttpClient to Dagger by taking an App and a UserAgent from their providers and
 * passing both to NetworkModule.provideOkHttpClient. Each get() asks the providers again and calls
 * the module again. create() builds the factory, and the static proxy calls the module directly
 * with instances the caller already has.
 */
package dating.astory.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<App> appProvider;
  private final Provider<UserAgent> userAgentProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module, Provider<App> appProvider, Provider<UserAgent> userAgentProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OkHttpClient get() {
    // If the module returns a null client, this becomes a NullPointerException with the given
    // message, so injection fails at once instead of handing out null.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(appProvider.get(), userAgentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<App> appProvider, Provider<UserAgent> userAgentProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, appProvider, userAgentProvider);
  }

  /** Proxies {@link NetworkModule#provideOkHttpClient(App, UserAgent)}. */
  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance, App app, UserAgent userAgent) {
    return instance.provideOkHttpClient(app, userAgent);
  }
}
