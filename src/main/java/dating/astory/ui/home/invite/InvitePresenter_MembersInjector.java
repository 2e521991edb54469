/*
 * Dagger injector that fills InvitePresenter's four @Inject fields from providers. The constructor
 * stores one provider per field. injectMembers calls get on each provider every time it runs and
 * assigns the results in field declaration order, and the static helpers each assign a single
 * field.
 */
package dating.astory.ui.home.invite;

import dagger.MembersInjector;

import dating.astory.app.App;
import dating.astory.manager.InviteManager;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class InvitePresenter_MembersInjector
    implements MembersInjector<InvitePresenter> {
  private final Provider<InviteManager> mInviteManagerProvider;

  private final Provider<App> mAppProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<Storage> mStorageProvider;

  public InvitePresenter_MembersInjector(
      Provider<InviteManager> mInviteManagerProvider,
      Provider<App> mAppProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Storage> mStorageProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider shows
    // up as a NullPointerException at the first injection.
    assert mInviteManagerProvider != null;
    this.mInviteManagerProvider = mInviteManagerProvider;
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order as the
   * fields.
   */
  public static MembersInjector<InvitePresenter> create(
      Provider<InviteManager> mInviteManagerProvider,
      Provider<App> mAppProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Storage> mStorageProvider) {
    return new InvitePresenter_MembersInjector(
        mInviteManagerProvider,
        mAppProvider,
        mAnalyticsManagerProvider,
        mStorageProvider);
  }

  @Override
  public void injectMembers(InvitePresenter instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a shared or a new instance depends on the binding's scope in the
    // component, not on this class.
    instance.mInviteManager = mInviteManagerProvider.get();
    instance.mApp = mAppProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
  }

  /**
   * Each static helper assigns one field from its provider and leaves the other fields untouched.
   */
  public static void injectMInviteManager(
      InvitePresenter instance, Provider<InviteManager> mInviteManagerProvider) {
    instance.mInviteManager = mInviteManagerProvider.get();
  }

  public static void injectMApp(InvitePresenter instance, Provider<App> mAppProvider) {
    instance.mApp = mAppProvider.get();
  }

  public static void injectMAnalyticsManager(
      InvitePresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMStorage(InvitePresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }
}
