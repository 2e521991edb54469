/*
 * Dagger members injector for the scenario activity. It stores one Provider for each injected
 * field: the six fields inherited from BaseActivity plus this activity's ScenarioManager.
 * injectMembers first fills the inherited fields through BaseActivity_MembersInjector, then
 * assigns mScenarioManager directly, which needs that field to be non-private. Values are pulled
 * from the providers only when injection runs, not when the injector is built.
 */
package dating.astory.ui.concierge.creating;

import dagger.MembersInjector;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.storage.Storage;
import dating.astory.ui.common.BaseActivity_MembersInjector;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class CreatingScenarioActivity_MembersInjector implements MembersInjector<CreatingScenarioActivity> {
  /**
   * Providers are stored instead of values, and get() is called on each injection, so each
   * activity instance asks its provider again.
   */
  private final Provider<ApplicationLifecycle> mApplicationLifecycleProvider;

  private final Provider<PermissionManager> mPermissionManagerProvider;

  private final Provider<InAppManager> mInAppManagerProvider;

  private final Provider<ErrorManager> mErrorManagerProvider;

  private final Provider<LogoutManager> mLogoutManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ScenarioManager> mScenarioManagerProvider;

  public CreatingScenarioActivity_MembersInjector(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ScenarioManager> mScenarioManagerProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // silently, and the failure comes later, when its get() is called during injection.
    assert mApplicationLifecycleProvider != null;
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
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
  }

  /**
   * Static factory that takes the same seven providers in the same order as the constructor and
   * forwards them unchanged.
   */
  public static MembersInjector<CreatingScenarioActivity> create(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ScenarioManager> mScenarioManagerProvider) {
    return new CreatingScenarioActivity_MembersInjector(
        mApplicationLifecycleProvider,
        mPermissionManagerProvider,
        mInAppManagerProvider,
        mErrorManagerProvider,
        mLogoutManagerProvider,
        mStorageProvider,
        mScenarioManagerProvider);
  }

  @Override
  public void injectMembers(CreatingScenarioActivity instance) {
    // A null target fails at once with a descriptive NullPointerException, before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited BaseActivity fields are injected first, one provider each. The field declared in
    // this activity is assigned last.
    BaseActivity_MembersInjector.injectMApplicationLifecycle(instance, mApplicationLifecycleProvider);
    BaseActivity_MembersInjector.injectMPermissionManager(instance, mPermissionManagerProvider);
    BaseActivity_MembersInjector.injectMInAppManager(instance, mInAppManagerProvider);
    BaseActivity_MembersInjector.injectMErrorManager(instance, mErrorManagerProvider);
    BaseActivity_MembersInjector.injectMLogoutManager(instance, mLogoutManagerProvider);
    BaseActivity_MembersInjector.injectMStorage(instance, mStorageProvider);
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  /**
   * Sets only mScenarioManager from the given provider, the same assignment injectMembers performs
   * inline.
   */
  public static void injectMScenarioManager(CreatingScenarioActivity instance,
      Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }
}
