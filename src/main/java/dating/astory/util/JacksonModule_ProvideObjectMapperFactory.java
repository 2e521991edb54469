/*
 * Supplies an ObjectMapper to Dagger through its Factory interface: each get() asks the module's
 * provideObjectMapper again, while the static proxy calls the same method on a given module
 * without the null check.
 */
package dating.astory.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JacksonModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final JacksonModule module;

  public JacksonModule_ProvideObjectMapperFactory(JacksonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of reaching the injected code.
    return Preconditions.checkNotNull(
        module.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(JacksonModule module) {
    return new JacksonModule_ProvideObjectMapperFactory(module);
  }

  /** Proxies {@link JacksonModule#provideObjectMapper()}. */
  public static ObjectMapper proxyProvideObjectMapper(JacksonModule instance) {
    return instance.provideObjectMapper();
  }
}
