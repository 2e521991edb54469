/*
 * Fills CameraActivity's injected fields from a fixed set of providers. injectMembers first sets
 * the fields declared on BaseActivity through BaseActivity_MembersInjector, then the three fields
 * declared on CameraActivity itself. The permission-manager provider supplies both a base-class
 * field and CameraActivity's own field through two separate get() calls, so whether the two fields
 * hold the same instance depends on that provider. The static inject methods each set one field on
 * their own.
 */
package dating.astory.ui.camera;

import dagger.MembersInjector;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.QuestionManager;
import dating.astory.storage.Storage;
import dating.astory.ui.common.BaseActivity_MembersInjector;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

/**
 * Holds one provider for each injected field across the class and its base class, and calls get()
 * on each only when injecting.
 */
public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<ApplicationLifecycle> mApplicationLifecycleProvider;

  private final Provider<PermissionManager> mPermissionManagerProvider;

  private final Provider<InAppManager> mInAppManagerProvider;

  private final Provider<ErrorManager> mErrorManagerProvider;

  private final Provider<LogoutManager> mLogoutManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<QuestionManager> mQuestionManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public CameraActivity_MembersInjector(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<QuestionManager> mQuestionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at its get() call.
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
    assert mQuestionManagerProvider != null;
    this.mQuestionManagerProvider = mQuestionManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that passes its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<CameraActivity> create(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<QuestionManager> mQuestionManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new CameraActivity_MembersInjector(
        mApplicationLifecycleProvider,
        mPermissionManagerProvider,
        mInAppManagerProvider,
        mErrorManagerProvider,
        mLogoutManagerProvider,
        mStorageProvider,
        mQuestionManagerProvider,
        mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // A null target is rejected at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, so the base-class state is filled in before this class's
    // own fields.
    BaseActivity_MembersInjector.injectMApplicationLifecycle(
        instance, mApplicationLifecycleProvider);
    BaseActivity_MembersInjector.injectMPermissionManager(instance, mPermissionManagerProvider);
    BaseActivity_MembersInjector.injectMInAppManager(instance, mInAppManagerProvider);
    BaseActivity_MembersInjector.injectMErrorManager(instance, mErrorManagerProvider);
    BaseActivity_MembersInjector.injectMLogoutManager(instance, mLogoutManagerProvider);
    BaseActivity_MembersInjector.injectMStorage(instance, mStorageProvider);
    // Sets the field declared on CameraActivity, which shadows the base-class field of the same
    // name; the second get() call on the provider fills it.
    instance.mPermissionManager = mPermissionManagerProvider.get();
    instance.mQuestionManager = mQuestionManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Sets only this field, for cases where a single member needs to be injected on its own.
   */
  public static void injectMPermissionManager(
      CameraActivity instance, Provider<PermissionManager> mPermissionManagerProvider) {
    instance.mPermissionManager = mPermissionManagerProvider.get();
  }

  public static void injectMQuestionManager(
      CameraActivity instance, Provider<QuestionManager> mQuestionManagerProvider) {
    instance.mQuestionManager = mQuestionManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      CameraActivity instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
