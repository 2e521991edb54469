/*
 * Exposes the package-private PreferencesStorage constructor in two ways: to the injector through
 * get(), and to any caller through the public static newPreferencesStorage. Each get() builds a
 * new instance from the App provider.
 */
package dating.astory.storage;

import dagger.internal.Factory;

import dating.astory.app.App;

import javax.inject.Provider;

public final class PreferencesStorage_Factory implements Factory<PreferencesStorage> {
  private final Provider<App> appProvider;

  public PreferencesStorage_Factory(Provider<App> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public PreferencesStorage get() {
    return new PreferencesStorage(appProvider.get());
  }

  public static Factory<PreferencesStorage> create(Provider<App> appProvider) {
    return new PreferencesStorage_Factory(appProvider);
  }

  /** Proxies {@link PreferencesStorage#PreferencesStorage(App)}. */
  public static PreferencesStorage newPreferencesStorage(App app) {
    return new PreferencesStorage(app);
  }
}
