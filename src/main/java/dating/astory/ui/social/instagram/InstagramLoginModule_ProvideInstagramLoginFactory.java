package dating.astory.ui.social.instagram;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The InstagramLogin needs only the module and no other dependencies.
 */
public final class InstagramLoginModule_ProvideInstagramLoginFactory
    implements Factory<InstagramLogin> {
  private final InstagramLoginModule module;

  public InstagramLoginModule_ProvideInstagramLoginFactory(InstagramLoginModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public InstagramLogin get() {
    // Whether repeated calls return one shared InstagramLogin depends on provideInstagramLogin and
    // on scoping, not on this class.
    return Preconditions.checkNotNull(
        module.provideInstagramLogin(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstagramLogin> create(InstagramLoginModule module) {
    return new InstagramLoginModule_ProvideInstagramLoginFactory(module);
  }
}
