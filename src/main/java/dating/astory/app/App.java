/*
 * Starts the process-wide application object. onCreate sets up Branch, the Dagger graph, vector
 * resources, the Facebook SDK, lifecycle listening, the cache check, error-manager user tracking
 * and LeakCanary, and logs the elapsed time of each step. Other code reaches the graph through the
 * static get and getAppComponent. Both read state set during onCreate, so they work only after it
 * has run. As an ApplicationLifecycle listener, the class starts the WebSocket service and syncs
 * counters when the app is opened or deployed, and stops the service when it is minimized or left.
 * The UI component and the version string are built lazily on first request.
 */
package dating.astory.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.facebook.FacebookSdk;
import com.squareup.leakcanary.LeakCanary;

import dating.astory.model.user.User;
import dating.astory.network.NetworkModule;
import dating.astory.network.ServerOverrideBranchRemote;
import dating.astory.network.socket.WebSocketService;
import dating.astory.ui.UiComponent;
import dating.astory.util.log.LogManager;

import hugo.weaving.DebugLog;

import io.branch.referral.Branch;

public class App extends MultiDexApplication implements ApplicationLifecycle.Listener {

    private static final String BASE_URL = "https://api.app-service.example/";
    public static final String TERMS_OF_SERVICE_URL = "https://www.app-service.example/terms_of_service.html";
    public static final String UPLOAD_URL = "https://upload.app-service.example/";

    private static final LogManager log = new LogManager("App");

    private static App app;

    private AppComponent mAppComponent;
    private UiComponent mUiComponent;

    private String mVersion;

    private Handler mHandler;

    public static App get() {
        return app;
    }

    @DebugLog
    @Override
    public void onCreate() {
        LogManager.setDebugMode(false);

        //
        // MultiDex initialization
        //
        long timeMarker = System.currentTimeMillis();

        super.onCreate();
        log.v("Multidex initializing time: %dms", System.currentTimeMillis() - timeMarker);

        //
        // Branch initialization
        //
        timeMarker = System.currentTimeMillis();

        // With the astory.server setting, Branch's calls go to that server too.
        Branch.getAutoInstance(this).setBranchRemoteInterface(new ServerOverrideBranchRemote(this));

        log.v("Branch initializing time: %dms", System.currentTimeMillis() - timeMarker);

        // The static instance is set before the getAppComponent calls below, which dereference it.
        // buildAppComponent must also run before them, or mAppComponent is still null.
        app = this;
        buildAppComponent();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //
        // Facebook SDK init
        //
        timeMarker = System.currentTimeMillis();

        FacebookSdk.sdkInitialize(this);

        log.v("FacebookSdk initializing time: %dms", System.currentTimeMillis() - timeMarker);

        //
        // App lifecycle listener
        //
        timeMarker = System.currentTimeMillis();

        getAppComponent().applicationLifecycle().addListener(this);

        log.v("Application lifecycle initializing time: %dms", System.currentTimeMillis() - timeMarker);

        //
        // Cache dirs
        //
        timeMarker = System.currentTimeMillis();

        new CacheAnalyzer().checkCacheDirs(this);

        log.v("Cache analyzer time: %dms", System.currentTimeMillis() - timeMarker);

        //
        // ErrorManager
        //
        timeMarker = System.currentTimeMillis();
        // Created on the thread running onCreate, which for an Application is the main thread, so
        // the delayed task runs there.
        mHandler = new Handler();

        // The subscription is deferred by 500 ms, and until it runs this code gives the error
        // manager no user id.
        mHandler.postDelayed(() -> {
            // Each emitted user updates the error manager's user id, falling back to "unknown"
            // when the emission is null.
            getAppComponent().storage().getCurrentUserObserver().subscribe((User user) -> {
                if (user != null) {
                    getAppComponent().errorManager().setUserId(user.getId());
                } else {
                    getAppComponent().errorManager().setUserId("unknown");
                }

            });
        }, 500);

        log.v("Error manager initializing time: %dms", System.currentTimeMillis() - timeMarker);

        // LeakCanary does its heap analysis in a separate process, so installation happens only
        // outside that process.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }
    }

    /**
     * Reads the static instance, so a call made before onCreate assigns app throws a
     * NullPointerException.
     */
    public static AppComponent getAppComponent() {
        return app.mAppComponent;
    }

    public UiComponent getUiComponent() {
        if (mUiComponent == null) {
            buildUiComponent();
        }

        return mUiComponent;
    }

    /**
     * Looks up the version name once and caches it. If the package info cannot be found, "nulled"
     * is cached and returned from then on.
     */
    public String getVersion() {
        if (mVersion == null) {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            mVersion = packageInfo != null ? packageInfo.versionName : "nulled";
        }

        return mVersion;
    }

    /**
     * True only when storage holds both a session and a current user; if either is missing, the
     * user counts as logged out.
     */
    public boolean isLoggedIn() {
        return mAppComponent.storage().getSession() != null
                && mAppComponent.storage().getCurrentUser() != null;
    }

    /**
     * Only AppModule and NetworkModule are passed in, the latter with the fixed API base URL. The
     * remaining listed modules are left to the generated builder.
     */
    @DebugLog
    protected void buildAppComponent() {
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule(BASE_URL))
                .build();
    }

    /**
     * Builds the UI subcomponent from mAppComponent, so buildAppComponent must already have run.
     */
    protected void buildUiComponent() {
        mUiComponent = mAppComponent.uiComponentBuilder()
                .build();
    }

    /**
     * Opened and deployed are handled the same way: the socket service is started and the counters
     * are synced.
     */
    @Override
    public void onApplicationOpened() {
        WebSocketService.start(this);
        mAppComponent.getCountersManager().sync();
    }

    @Override
    public void onApplicationDeployed() {
        WebSocketService.start(this);
        mAppComponent.getCountersManager().sync();
    }

    /**
     * Minimized and left both only stop the socket service and leave the counters untouched.
     */
    @Override
    public void onApplicationMinimized() {
        WebSocketService.stop(this);
    }

    @Override
    public void onApplicationLeft() {
        WebSocketService.stop(this);
    }

}
