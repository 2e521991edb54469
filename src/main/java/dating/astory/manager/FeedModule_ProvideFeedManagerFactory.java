/*
 * Supplies FeedManager to the dependency graph by holding a Provider for each of the eleven
 * dependencies of FeedModule.provideFeedManager; get pulls one value from each and calls that
 * method. The static create wraps the constructor, and the static proxy calls the module method
 * with values already in hand, bypassing the providers. Adding or removing a FeedManager
 * dependency means changing the fields, constructor, get, create and proxy together, keeping the
 * module method's parameter order.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.location.LocationManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class FeedModule_ProvideFeedManagerFactory implements Factory<FeedManager> {
  /**
   * The module instance whose provideFeedManager does the actual construction.
   */
  private final FeedModule module;
  /**
   * One Provider per dependency; nothing is resolved until get runs, so building this factory
   * creates none of the managers.
   */
  private final Provider<UserManager> userManagerProvider;
  private final Provider<ErrorHandlerProvider> errorHandlerProvider;
  private final Provider<Api> apiProvider;
  private final Provider<Storage> storageProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<ApplicationLifecycle> applicationLifecycleProvider;
  private final Provider<InviteManager> inviteManagerProvider;
  private final Provider<ComposeManager> composeManagerProvider;
  private final Provider<QuestionManager> questionManagerProvider;

  public FeedModule_ProvideFeedManagerFactory(
      FeedModule module,
      Provider<UserManager> userManagerProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<ApplicationLifecycle> applicationLifecycleProvider,
      Provider<InviteManager> inviteManagerProvider,
      Provider<ComposeManager> composeManagerProvider,
      Provider<QuestionManager> questionManagerProvider) {
    // Assertions are active only when the JVM runs with them enabled; without that, a null
    // argument is accepted here and fails later inside get.
    assert module != null;
    this.module = module;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert applicationLifecycleProvider != null;
    this.applicationLifecycleProvider = applicationLifecycleProvider;
    assert inviteManagerProvider != null;
    this.inviteManagerProvider = inviteManagerProvider;
    assert composeManagerProvider != null;
    this.composeManagerProvider = composeManagerProvider;
    assert questionManagerProvider != null;
    this.questionManagerProvider = questionManagerProvider;
  }

  /**
   * Each call asks every provider again and calls the module method again; this class caches no
   * result. Java evaluates arguments left to right, so the providers run in the order listed,
   * starting with the user manager.
   */
  @Override
  public FeedManager get() {
    // A null return from provideFeedManager throws a NullPointerException with this message
    // instead of handing null to callers.
    return Preconditions.checkNotNull(
        module.provideFeedManager(
            userManagerProvider.get(),
            errorHandlerProvider.get(),
            apiProvider.get(),
            storageProvider.get(),
            locationManagerProvider.get(),
            profileManagerProvider.get(),
            purchaseManagerProvider.get(),
            applicationLifecycleProvider.get(),
            inviteManagerProvider.get(),
            composeManagerProvider.get(),
            questionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed as its
   * interface.
   */
  public static Factory<FeedManager> create(
      FeedModule module,
      Provider<UserManager> userManagerProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<ApplicationLifecycle> applicationLifecycleProvider,
      Provider<InviteManager> inviteManagerProvider,
      Provider<ComposeManager> composeManagerProvider,
      Provider<QuestionManager> questionManagerProvider) {
    return new FeedModule_ProvideFeedManagerFactory(module, userManagerProvider, errorHandlerProvider, apiProvider, storageProvider, locationManagerProvider, profileManagerProvider, purchaseManagerProvider, applicationLifecycleProvider, inviteManagerProvider, composeManagerProvider, questionManagerProvider);
  }

  /** Proxies {@link FeedModule#provideFeedManager(UserManager, ErrorHandlerProvider, Api, Storage, LocationManager, ProfileManager, PurchaseManager, ApplicationLifecycle, InviteManager, ComposeManager, QuestionManager)}. */
  public static FeedManager proxyProvideFeedManager(
      FeedModule instance,
      UserManager userManager,
      ErrorHandlerProvider errorHandlerProvider,
      Api api,
      Storage storage,
      LocationManager locationManager,
      ProfileManager profileManager,
      PurchaseManager purchaseManager,
      ApplicationLifecycle applicationLifecycle,
      InviteManager inviteManager,
      ComposeManager composeManager,
      QuestionManager questionManager) {
    // Calls the module method directly with the given values; unlike get, it touches no provider
    // and performs no null check.
    return instance.provideFeedManager(userManager, errorHandlerProvider, api, storage, locationManager, profileManager, purchaseManager, applicationLifecycle, inviteManager, composeManager, questionManager);
  }
}
