/*
 * Fills a ViewerActivity's injected fields from a set of providers. injectMembers first sets the
 * fields declared by BaseActivity through BaseActivity_MembersInjector, then sets ViewerActivity's
 * own fields, calling get on the matching provider for each one. Each static injectM method sets a
 * single ViewerActivity field and can be used on its own. The same Storage provider feeds both the
 * base-class storage field and ViewerActivity's own mStorage.
 */
package dating.astory.ui.viewer;

import dagger.MembersInjector;

import dating.astory.app.App;
import dating.astory.app.ApplicationLifecycle;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.common.BaseActivity_MembersInjector;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

/**
 * Holds one provider per dependency and reads them only when injectMembers or a static method
 * runs, so building the injector fetches no dependencies.
 */
public final class ViewerActivity_MembersInjector implements MembersInjector<ViewerActivity> {
  /**
   * The first six providers serve fields declared in BaseActivity. The other six serve
   * ViewerActivity's own fields, and mStorageProvider is shared by both groups.
   */
  private final Provider<ApplicationLifecycle> mApplicationLifecycleProvider;
  private final Provider<PermissionManager> mPermissionManagerProvider;
  private final Provider<InAppManager> mInAppManagerProvider;
  private final Provider<ErrorManager> mErrorManagerProvider;
  private final Provider<LogoutManager> mLogoutManagerProvider;
  private final Provider<Storage> mStorageProvider;
  private final Provider<App> mAppProvider;
  private final Provider<Api> mApiProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<StoriesManager> mStoriesManagerProvider;
  private final Provider<ViewerManager> mViewerManagerProvider;
  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  /**
   * Each provider is checked with assert, which only takes effect when assertions are enabled in
   * the running VM. Otherwise a null provider is stored and throws NullPointerException once get
   * is called on it.
   */
  public ViewerActivity_MembersInjector(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<App> mAppProvider,
      Provider<Api> mApiProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider,
      Provider<ViewerManager> mViewerManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {  assert mApplicationLifecycleProvider != null;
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
    assert mAppProvider != null;
    this.mAppProvider = mAppProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mStoriesManagerProvider != null;
    this.mStoriesManagerProvider = mStoriesManagerProvider;
    assert mViewerManagerProvider != null;
    this.mViewerManagerProvider = mViewerManagerProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  /**
   * Static factory that forwards the twelve providers to the constructor unchanged, in the same
   * order.
   */
  public static MembersInjector<ViewerActivity> create(
      Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
      Provider<PermissionManager> mPermissionManagerProvider,
      Provider<InAppManager> mInAppManagerProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<App> mAppProvider,
      Provider<Api> mApiProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider,
      Provider<ViewerManager> mViewerManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new ViewerActivity_MembersInjector(
        mApplicationLifecycleProvider,
        mPermissionManagerProvider,
        mInAppManagerProvider,
        mErrorManagerProvider,
        mLogoutManagerProvider,
        mStorageProvider,
        mAppProvider,
        mApiProvider,
        mUserManagerProvider,
        mStoriesManagerProvider,
        mViewerManagerProvider,
        mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ViewerActivity instance) {
    // A null target is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before ViewerActivity's own, through the base class's injector.
    BaseActivity_MembersInjector.injectMApplicationLifecycle(
        instance, mApplicationLifecycleProvider);
    BaseActivity_MembersInjector.injectMPermissionManager(instance, mPermissionManagerProvider);
    BaseActivity_MembersInjector.injectMInAppManager(instance, mInAppManagerProvider);
    BaseActivity_MembersInjector.injectMErrorManager(instance, mErrorManagerProvider);
    BaseActivity_MembersInjector.injectMLogoutManager(instance, mLogoutManagerProvider);
    BaseActivity_MembersInjector.injectMStorage(instance, mStorageProvider);
    // Each field gets its own get call, so whether two activities share an instance is decided by
    // the provider, not here.
    instance.mApp = mAppProvider.get();
    instance.mApi = mApiProvider.get();
    // This is the second use of mStorageProvider: ViewerActivity declares its own mStorage field,
    // separate from the one set through BaseActivity_MembersInjector above.
    instance.mStorage = mStorageProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mStoriesManager = mStoriesManagerProvider.get();
    instance.mViewerManager = mViewerManagerProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Each static method sets one ViewerActivity field from its provider; injectMembers does the
   * same work inline.
   */
  public static void injectMApp(ViewerActivity instance, Provider<App> mAppProvider) {
    instance.mApp = mAppProvider.get();
  }

  public static void injectMApi(ViewerActivity instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  /**
   * Sets only ViewerActivity's own mStorage; the BaseActivity field is set by
   * BaseActivity_MembersInjector.injectMStorage.
   */
  public static void injectMStorage(ViewerActivity instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMUserManager(
      ViewerActivity instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMStoriesManager(
      ViewerActivity instance, Provider<StoriesManager> mStoriesManagerProvider) {
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }

  public static void injectMViewerManager(
      ViewerActivity instance, Provider<ViewerManager> mViewerManagerProvider) {
    instance.mViewerManager = mViewerManagerProvider.get();
  }

  /**
   * Both the parameter and the field it sets are named after ErrorHandlerProvider, but the field
   * receives the object this provider yields, not the provider itself.
   */
  public static void injectMErrorHandlerProvider(
      ViewerActivity instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
