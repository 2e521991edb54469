/*
 * Sets six fields of a BaseActivity, each from its own Provider: application lifecycle,
 * permission, in-app, error, logout and storage. The constructor stores the providers, and create
 * is a static wrapper over it. injectMembers pulls one value from each provider per call and
 * writes it into the instance's matching field. The static injectM methods each set a single field
 * from a provider passed in, without the null check that injectMembers performs.
 */
package dating.astory.ui.common;

import dagger.MembersInjector;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.storage.Storage;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<ApplicationLifecycle> mApplicationLifecycleProvider;
    private final Provider<PermissionManager> mPermissionManagerProvider;
    private final Provider<InAppManager> mInAppManagerProvider;
    private final Provider<ErrorManager> mErrorManagerProvider;
    private final Provider<LogoutManager> mLogoutManagerProvider;
    private final Provider<Storage> mStorageProvider;

    public BaseActivity_MembersInjector(
            Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
            Provider<PermissionManager> mPermissionManagerProvider,
            Provider<InAppManager> mInAppManagerProvider,
            Provider<ErrorManager> mErrorManagerProvider,
            Provider<LogoutManager> mLogoutManagerProvider,
            Provider<Storage> mStorageProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null provider is
        // stored and fails later on get().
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

    public static MembersInjector<BaseActivity> create(
            Provider<ApplicationLifecycle> mApplicationLifecycleProvider,
            Provider<PermissionManager> mPermissionManagerProvider,
            Provider<InAppManager> mInAppManagerProvider,
            Provider<ErrorManager> mErrorManagerProvider,
            Provider<LogoutManager> mLogoutManagerProvider,
            Provider<Storage> mStorageProvider) {
        return new BaseActivity_MembersInjector(
                mApplicationLifecycleProvider,
                mPermissionManagerProvider,
                mInAppManagerProvider,
                mErrorManagerProvider,
                mLogoutManagerProvider,
                mStorageProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null instance is rejected with a NullPointerException before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in this order; if one provider throws, the fields before it keep their
        // new values and those after it stay unset.
        instance.mApplicationLifecycle = mApplicationLifecycleProvider.get();
        instance.mPermissionManager = mPermissionManagerProvider.get();
        instance.mInAppManager = mInAppManagerProvider.get();
        instance.mErrorManager = mErrorManagerProvider.get();
        instance.mLogoutManager = mLogoutManagerProvider.get();
        instance.mStorage = mStorageProvider.get();
    }

    /**
     * Each static setter uses the provider passed to it rather than the ones stored in this
     * injector, so it can be called without building an injector.
     */
    public static void injectMApplicationLifecycle(
            BaseActivity instance, Provider<ApplicationLifecycle> mApplicationLifecycleProvider) {
        instance.mApplicationLifecycle = mApplicationLifecycleProvider.get();
    }

    public static void injectMPermissionManager(
            BaseActivity instance, Provider<PermissionManager> mPermissionManagerProvider) {
        instance.mPermissionManager = mPermissionManagerProvider.get();
    }

    public static void injectMInAppManager(
            BaseActivity instance, Provider<InAppManager> mInAppManagerProvider) {
        instance.mInAppManager = mInAppManagerProvider.get();
    }

    public static void injectMErrorManager(
            BaseActivity instance, Provider<ErrorManager> mErrorManagerProvider) {
        instance.mErrorManager = mErrorManagerProvider.get();
    }

    public static void injectMLogoutManager(
            BaseActivity instance, Provider<LogoutManager> mLogoutManagerProvider) {
        instance.mLogoutManager = mLogoutManagerProvider.get();
    }

    public static void injectMStorage(BaseActivity instance, Provider<Storage> mStorageProvider) {
        instance.mStorage = mStorageProvider.get();
    }
}
