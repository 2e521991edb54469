/*
 * Supplies JacksonStorage to the dependency injector. Every get() constructs a new instance from
 * the App and ObjectMapper providers, so each call also deletes the old greeting scenarios file
 * again.
 */
package dating.astory.storage;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import dating.astory.app.App;

import javax.inject.Provider;

public final class JacksonStorage_Factory implements Factory<JacksonStorage> {
  private final Provider<App> appProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public JacksonStorage_Factory(
      Provider<App> appProvider, Provider<ObjectMapper> objectMapperProvider) {
    // Checked only when JVM assertions are enabled.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public JacksonStorage get() {
    return new JacksonStorage(appProvider.get(), objectMapperProvider.get());
  }

  public static Factory<JacksonStorage> create(
      Provider<App> appProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new JacksonStorage_Factory(appProvider, objectMapperProvider);
  }
}
