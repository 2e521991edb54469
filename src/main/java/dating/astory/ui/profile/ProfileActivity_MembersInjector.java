/*
 * Injects six dependencies into a ProfileActivity by handing each stored Provider to the matching
 * static inject method of BaseActivity_MembersInjector, so every member filled here belongs to the
 * base activity rather than to the profile screen itself. A caller builds the injector once
 * through create or the constructor, then calls injectMembers on each activity instance that needs
 * filling. The providers are kept in final fields and passed on unchanged, so one injector can
 * serve many instances.
 */
package dating.astory.ui.profile;

import dagger.MembersInjector;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.storage.Storage;
import dating.astory.ui.common.BaseActivity_MembersInjector;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ApplicationLifecycle> mApplicationLifecycleProvider;

  private final Provider<PermissionManager> mPermissionManagerProvider;

  private final Provider<InAppManager> mInAppManagerProvider;

  private final Provider<ErrorManager> mErrorManagerProvider;

  private final Provider<LogoutManager> mLogoutManagerProvider;

  private final Provider<Storage> mStorageProvider;

  /**
   * Each assert runs only when the JVM has assertions enabled; with them off, a null provider is
   * stored without complaint and fails only later, when it is used.
   */
  public ProfileActivity_MembersInjector(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider) {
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
  }

  /**
   * Static factory that does the same as the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ProfileActivity> create(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider) {
    return new ProfileActivity_MembersInjector(
        mApplicationLifecycleProvider,
        mPermissionManagerProvider,
        mInAppManagerProvider,
        mErrorManagerProvider,
        mLogoutManagerProvider,
        mStorageProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Rejects a null target up front with a NullPointerException and a message, rather than
    // failing inside one of the delegate calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The six calls run in a fixed order, and each passes the provider itself rather than a
    // resolved value, so what gets resolved, and when, is up to the delegate methods.
    BaseActivity_MembersInjector.injectMApplicationLifecycle(
        instance, mApplicationLifecycleProvider);
    BaseActivity_MembersInjector.injectMPermissionManager(instance, mPermissionManagerProvider);
    BaseActivity_MembersInjector.injectMInAppManager(instance, mInAppManagerProvider);
    BaseActivity_MembersInjector.injectMErrorManager(instance, mErrorManagerProvider);
    BaseActivity_MembersInjector.injectMLogoutManager(instance, mLogoutManagerProvider);
    BaseActivity_MembersInjector.injectMStorage(instance, mStorageProvider);
  }
}
