/*
 * Builds a new UserAgent on each get() by calling its constructor with an App from the provider.
 * No null check is needed, because a constructor cannot return null.
 */
package dating.astory.network;

import dagger.internal.Factory;

import dating.astory.app.App;

import javax.inject.Provider;

public final class UserAgent_Factory implements Factory<UserAgent> {
  private final Provider<App> appProvider;

  public UserAgent_Factory(Provider<App> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public UserAgent get() {
    return new UserAgent(appProvider.get());
  }

  public static Factory<UserAgent> create(Provider<App> appProvider) {
    return new UserAgent_Factory(appProvider);
  }

  /** Proxies {@link UserAgent#UserAgent(App)}. */
  public static UserAgent newUserAgent(App app) {
    return new UserAgent(app);
  }
}
