package dating.astory.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dating.astory.util.log.LogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities and tells its listeners when the app is opened (first activity of
 * a fresh start comes to the screen), deployed (back to the foreground), minimized (to the
 * background) and left (its last activity is destroyed). An activity recreated for a
 * configuration change counts as the same screen.
 */
public class ApplicationLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final LogManager log = new LogManager("ApplicationLifecycle");

    public interface Listener {

        void onApplicationOpened();

        void onApplicationDeployed();

        void onApplicationMinimized();

        void onApplicationLeft();
    }

    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();

    private int mCreatedCount;
    private int mStartedCount;
    /**
     * True while no activity has lived since the process started or since the app was left.
     */
    private boolean mIsFreshStart = true;
    private boolean mIsChangingConfigurations;

    ApplicationLifecycle(App app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCreatedCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        if (mStartedCount == 1) {
            if (mIsChangingConfigurations) {
                mIsChangingConfigurations = false;
            } else if (mIsFreshStart) {
                mIsFreshStart = false;
                log.d("opened");
                for (Listener listener : mListeners) {
                    listener.onApplicationOpened();
                }
            } else {
                log.d("deployed");
                for (Listener listener : mListeners) {
                    listener.onApplicationDeployed();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        if (mStartedCount == 0) {
            if (activity.isChangingConfigurations()) {
                mIsChangingConfigurations = true;
            } else {
                log.d("minimized");
                for (Listener listener : mListeners) {
                    listener.onApplicationMinimized();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mCreatedCount--;
        if (mCreatedCount == 0 && !activity.isChangingConfigurations()) {
            mIsFreshStart = true;
            log.d("left");
            for (Listener listener : mListeners) {
                listener.onApplicationLeft();
            }
        }
    }
}
