/*
 * Fills the injected fields of a ComposeActivity from seven providers kept since construction. The
 * six fields inherited from the base activity are written through the static helpers of
 * BaseActivity_MembersInjector. Three fields are then assigned directly, and the permission
 * manager and storage providers are asked for a value a second time. The static inject methods let
 * one field be filled on its own from a provider the caller supplies.
 */
package dating.astory.ui.camera.compose;

import dagger.MembersInjector;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.manager.ComposeManager;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.storage.Storage;
import dating.astory.ui.common.BaseActivity_MembersInjector;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class ComposeActivity_MembersInjector implements MembersInjector<ComposeActivity> {
  /**
   * Providers are stored rather than resolved. get() runs only during injection, so what each
   * injection receives depends on the provider at that moment.
   */
  private final Provider<ApplicationLifecycle> mApplicationLifecycleProvider;

  private final Provider<PermissionManager> mPermissionManagerProvider;

  private final Provider<InAppManager> mInAppManagerProvider;

  private final Provider<ErrorManager> mErrorManagerProvider;

  private final Provider<LogoutManager> mLogoutManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ComposeManager> mComposeManagerProvider;

  public ComposeActivity_MembersInjector(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ComposeManager> mComposeManagerProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException when get() is called on it during injection.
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
    assert mComposeManagerProvider != null;
    this.mComposeManagerProvider = mComposeManagerProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and returns the injector typed as
   * MembersInjector<ComposeActivity>.
   */
  public static MembersInjector<ComposeActivity> create(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ComposeManager> mComposeManagerProvider) {
    return new ComposeActivity_MembersInjector(mApplicationLifecycleProvider, mPermissionManagerProvider, mInAppManagerProvider, mErrorManagerProvider, mLogoutManagerProvider, mStorageProvider, mComposeManagerProvider);
  }

  @Override
  public void injectMembers(ComposeActivity instance) {
    // A null activity fails here, before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMApplicationLifecycle(instance, mApplicationLifecycleProvider);
    BaseActivity_MembersInjector.injectMPermissionManager(instance, mPermissionManagerProvider);
    BaseActivity_MembersInjector.injectMInAppManager(instance, mInAppManagerProvider);
    BaseActivity_MembersInjector.injectMErrorManager(instance, mErrorManagerProvider);
    BaseActivity_MembersInjector.injectMLogoutManager(instance, mLogoutManagerProvider);
    BaseActivity_MembersInjector.injectMStorage(instance, mStorageProvider);
    // Both of these providers were already passed to the base helpers above, and get() is called
    // on them again here. The two writes hold the same object only if the provider returns the
    // same instance on each call.
    instance.mPermissionManager = mPermissionManagerProvider.get();
    instance.mComposeManager = mComposeManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
  }

  /**
   * Fills this single field and leaves the others alone. Neither the instance nor the provider is
   * checked for null.
   */
  public static void injectMPermissionManager(ComposeActivity instance,
      Provider<PermissionManager> mPermissionManagerProvider) {
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }

  public static void injectMComposeManager(ComposeActivity instance,
      Provider<ComposeManager> mComposeManagerProvider) {
    instance.mComposeManager = mComposeManagerProvider.get();
  }

  public static void injectMStorage(ComposeActivity instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }
}
