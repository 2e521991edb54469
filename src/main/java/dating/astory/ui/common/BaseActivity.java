package dating.astory.ui.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import dating.astory.app.App;
import dating.astory.app.ApplicationLifecycle;
import dating.astory.manager.InAppManager;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.model.error.Error;
import dating.astory.storage.Storage;
import dating.astory.util.log.ErrorManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Base of the app's logged-in screens. It injects its own fields in onCreate, passes permission
 * results to PermissionManager, closes itself on logout and forwards the application lifecycle
 * events to the protected onApplication* hooks while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    // Set by BaseActivity_MembersInjector, so the fields stay package-visible and non-final.
    @Inject
    ApplicationLifecycle mApplicationLifecycle;
    @Inject
    PermissionManager mPermissionManager;
    @Inject
    InAppManager mInAppManager;
    @Inject
    ErrorManager mErrorManager;
    @Inject
    LogoutManager mLogoutManager;
    @Inject
    Storage mStorage;

    private final CompositeDisposable mBaseDisposables = new CompositeDisposable();

    /**
     * A separate listener object, so the hooks below can stay protected. It is registered from
     * onCreate to onDestroy.
     */
    private final ApplicationLifecycle.Listener mApplicationListener = new ApplicationLifecycle.Listener() {
        @Override
        public void onApplicationOpened() {
            BaseActivity.this.onApplicationOpened();
        }

        @Override
        public void onApplicationDeployed() {
            BaseActivity.this.onApplicationDeployed();
        }

        @Override
        public void onApplicationMinimized() {
            BaseActivity.this.onApplicationMinimized();
        }

        @Override
        public void onApplicationLeft() {
            BaseActivity.this.onApplicationLeft();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the six fields above; subclasses inject their own fields afterwards.
        App.get().getUiComponent().injectToBaseActivity(this);

        mApplicationLifecycle.addListener(mApplicationListener);
        // LogoutManager opens the auth screen itself; every screen left behind it is closed.
        mBaseDisposables.add(mLogoutManager.observeLogout()
                .subscribe(isLogout -> finish()));
    }

    @Override
    protected void onDestroy() {
        mBaseDisposables.clear();
        mApplicationLifecycle.removeListener(mApplicationListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Default error display for the RequestView screens: a toast with the error's message.
     */
    public void showError(Error error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    protected void onApplicationOpened() {
    }

    protected void onApplicationDeployed() {
    }

    protected void onApplicationMinimized() {
    }

    protected void onApplicationLeft() {
    }
}
