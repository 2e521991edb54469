/*
 * Supplies the Retrofit instance to Dagger. get() fetches an OkHttpClient and an ObjectMapper from
 * their providers and passes them to NetworkModule.provideRetrofitAdapter, so both the client's
 * setup and the JSON mapping reach the Retrofit built from them.
 */
package dating.astory.network;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitAdapterFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<ObjectMapper> objectMapperProvider;

  public NetworkModule_ProvideRetrofitAdapterFactory(
      NetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    // Java assert statements run only when assertions are enabled. Otherwise a null module or
    // provider is stored without complaint and fails with a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit get() {
    // Asks both providers on every call and turns a null result from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofitAdapter(httpClientProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new NetworkModule_ProvideRetrofitAdapterFactory(
        module, httpClientProvider, objectMapperProvider);
  }

  /** Proxies {@link NetworkModule#provideRetrofitAdapter(OkHttpClient, ObjectMapper)}. */
  public static Retrofit proxyProvideRetrofitAdapter(
      NetworkModule instance, OkHttpClient httpClient, ObjectMapper objectMapper) {
    // Skips the providers and the null check, calling the module with the given instances.
    return instance.provideRetrofitAdapter(httpClient, objectMapper);
  }
}
