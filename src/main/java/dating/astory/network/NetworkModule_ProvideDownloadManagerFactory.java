/*
 * Exposes NetworkModule.provideDownloadManager as a Factory: each get asks the client provider for
 * an OkHttpClient, passes it to the module, and throws NullPointerException with the given message
 * if the module returns null.
 */
package dating.astory.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.manager.DownloadManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideDownloadManagerFactory(
      NetworkModule module, Provider<OkHttpClient> clientProvider) {
    // These asserts run only with assertions enabled; otherwise null arguments are stored.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public DownloadManager get() {
    // The module builds a new DownloadManager on every call, so any sharing must come from whoever
    // holds this factory.
    return Preconditions.checkNotNull(
        module.provideDownloadManager(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadManager> create(
      NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideDownloadManagerFactory(module, clientProvider);
  }

  /** Proxies {@link NetworkModule#provideDownloadManager(OkHttpClient)}. */
  public static DownloadManager proxyProvideDownloadManager(
      NetworkModule instance, OkHttpClient client) {
    // Calls the module directly, without the null check done in get.
    return instance.provideDownloadManager(client);
  }
}
