/*
 * Holds twelve providers. On injectMembers, it fills a NavigationActivity first through
 * BaseActivity_MembersInjector's static helpers, then by writing its fields directly. Each
 * provider's get() is called at least once per injection, and the four shared ones twice. If a
 * get() throws partway, the activity is left partly injected. The static inject methods set single
 * fields without building an injector.
 */
package dating.astory.ui.navigation;

import dagger.MembersInjector;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.location.LocationManager;
import dating.astory.manager.CountersManager;
import dating.astory.manager.FeedManager;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.storage.Storage;
import dating.astory.ui.common.BaseActivity_MembersInjector;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

/**
 * Injects BaseActivity's six fields and then NavigationActivity's ten. Four of those
 * (mStorage, mPermissionManager, mInAppManager, mApplicationLifecycle) hide BaseActivity fields of
 * the same name, so both copies are set from the same providers.
 */
public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  /**
   * The six providers from here through mStorageProvider feed BaseActivity's fields.
   */
  private final Provider<ApplicationLifecycle> mApplicationLifecycleProvider;

  private final Provider<PermissionManager> mPermissionManagerProvider;

  private final Provider<InAppManager> mInAppManagerProvider;

  private final Provider<ErrorManager> mErrorManagerProvider;

  private final Provider<LogoutManager> mLogoutManagerProvider;

  private final Provider<Storage> mStorageProvider;

  /**
   * These six feed fields that exist only on NavigationActivity.
   */
  private final Provider<LocationManager> mLocationManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<FeedManager> mFeedManagerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<ScenarioManager> mScenarioManagerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  /**
   * All twelve parameter types differ, so each provider can only be passed in its own slot.
   */
  public NavigationActivity_MembersInjector(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FeedManager> mFeedManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // get().
    assert mApplicationLifecycleProvider != null;
    // Providers are stored as given; none is called until injectMembers.
    this.mApplicationLifecycleProvider = mApplicationLifecycleProvider;
    assert mPermissionManagerProvider != null;
    this.mPermissionManagerProvider = mPermissionManagerProvider;
    assert mInAppManagerProvider != null;
    this.mInAppManagerProvider = mInAppManagerProvider;
    assert mErrorManagerProvider != null;
    this.mErrorManagerProvider = mErrorManagerProvider;
    assert mLogoutManagerProvider != null;
    this.mLogoutManagerProvider = mLogoutManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mLocationManagerProvider != null;
    this.mLocationManagerProvider = mLocationManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mFeedManagerProvider != null;
    this.mFeedManagerProvider = mFeedManagerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
  }

  /**
   * Same as the constructor. The six BaseActivity providers come first, in BaseActivity's order.
   */
  public static MembersInjector<NavigationActivity> create(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FeedManager> mFeedManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    // Passes all twelve providers through unchanged and in the same order.
    return new NavigationActivity_MembersInjector(
        mApplicationLifecycleProvider,
        mPermissionManagerProvider,
        mInAppManagerProvider,
        mErrorManagerProvider,
        mLogoutManagerProvider,
        mStorageProvider,
        mLocationManagerProvider,
        mAnalyticsManagerProvider,
        mFeedManagerProvider,
        mProfileManagerProvider,
        mScenarioManagerProvider,
        mCountersManagerProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    // An explicit check, so a null instance fails here with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled before the subclass fields.
    BaseActivity_MembersInjector.injectMApplicationLifecycle(
        instance, mApplicationLifecycleProvider);
    // Each helper call runs its provider's get() once.
    BaseActivity_MembersInjector.injectMPermissionManager(instance, mPermissionManagerProvider);
    BaseActivity_MembersInjector.injectMInAppManager(instance, mInAppManagerProvider);
    BaseActivity_MembersInjector.injectMErrorManager(instance, mErrorManagerProvider);
    BaseActivity_MembersInjector.injectMLogoutManager(instance, mLogoutManagerProvider);
    // At this point BaseActivity's six fields are set, while the four same-named
    // NavigationActivity fields are still unset.
    BaseActivity_MembersInjector.injectMStorage(instance, mStorageProvider);
    // mStorage, mPermissionManager, mInAppManager and mApplicationLifecycle hide the base-class
    // fields, so their providers are read a second time here. Each get() may return a separate
    // instance unless the binding is scoped.
    instance.mStorage = mStorageProvider.get();
    // These writes call get() in this order, which differs from the order of the provider fields
    // above.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mLocationManager = mLocationManagerProvider.get();
    instance.mFeedManager = mFeedManagerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mScenarioManager = mScenarioManagerProvider.get();
    // With an unscoped binding, this field and BaseActivity's field hold different objects.
    // BaseActivity's onRequestPermissionsResult forwards to the BaseActivity copy.
    instance.mPermissionManager = mPermissionManagerProvider.get();
    instance.mInAppManager = mInAppManagerProvider.get();
    // BaseActivity's onCreate registers its listener with the BaseActivity field of this name, not
    // with this one.
    instance.mApplicationLifecycle = mApplicationLifecycleProvider.get();
  }

  /**
   * Static helpers, each setting one field from its provider.
   */
  public static void injectMStorage(
      NavigationActivity instance, Provider<Storage> mStorageProvider) {
    // Writes only NavigationActivity's field. The BaseActivity field of the same name is set by
    // BaseActivity_MembersInjector.injectMStorage.
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMAnalyticsManager(
      NavigationActivity instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // No check on instance here, so a null instance throws a NullPointerException at the field
    // write.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMLocationManager(
      NavigationActivity instance, Provider<LocationManager> mLocationManagerProvider) {
    instance.mLocationManager = mLocationManagerProvider.get();
  }

  public static void injectMFeedManager(
      NavigationActivity instance, Provider<FeedManager> mFeedManagerProvider) {
    instance.mFeedManager = mFeedManagerProvider.get();
  }

  public static void injectMProfileManager(
      NavigationActivity instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMCountersManager(
      NavigationActivity instance, Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  public static void injectMScenarioManager(
      NavigationActivity instance, Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  public static void injectMPermissionManager(
      NavigationActivity instance, Provider<PermissionManager> mPermissionManagerProvider) {
    // Sets only the subclass copy; the one BaseActivity uses for permission results is left as it
    // is.
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }

  public static void injectMInAppManager(
      NavigationActivity instance, Provider<InAppManager> mInAppManagerProvider) {
    // Sets only NavigationActivity's field, not the hidden BaseActivity field.
    instance.mInAppManager = mInAppManagerProvider.get();
  }

  public static void injectMApplicationLifecycle(
      NavigationActivity instance, Provider<ApplicationLifecycle> mApplicationLifecycleProvider) {
    // Sets only the subclass field; BaseActivity's lifecycle registration does not use this field.
    instance.mApplicationLifecycle = mApplicationLifecycleProvider.get();
  }
}
