/*
 * Exposes NetworkModule.provideApi as a Factory: each get asks the Retrofit provider for an
 * instance, hands it to the module, and throws NullPointerException with the given message if the
 * module returns null.
 */
package dating.astory.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiFactory implements Factory<Api> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts run only with assertions enabled; otherwise null arguments are stored.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Api get() {
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkModule#provideApi(Retrofit)}. */
  public static Api proxyProvideApi(NetworkModule instance, Retrofit retrofit) {
    // Calls the module directly, without the null check done in get.
    return instance.provideApi(retrofit);
  }
}
