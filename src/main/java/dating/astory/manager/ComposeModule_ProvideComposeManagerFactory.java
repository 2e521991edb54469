/*
 * Dagger Factory that builds a ComposeManager on each get() call by fetching the App from its
 * provider and passing it to ComposeModule.provideComposeManager.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;

import javax.inject.Provider;

public final class ComposeModule_ProvideComposeManagerFactory implements Factory<ComposeManager> {
  private final ComposeModule module;

  private final Provider<App> appProvider;

  public ComposeModule_ProvideComposeManagerFactory(
      ComposeModule module, Provider<App> appProvider) {
    // These null checks apply only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public ComposeManager get() {
    // A null module result is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideComposeManager(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComposeManager> create(
      ComposeModule module, Provider<App> appProvider) {
    return new ComposeModule_ProvideComposeManagerFactory(module, appProvider);
  }
}
