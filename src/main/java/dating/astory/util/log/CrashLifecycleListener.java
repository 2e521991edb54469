/*
 * Flags a likely native crash by saving the last lifecycle state in shared preferences and
 * comparing it with each new lifecycle event. Each lifecycle callback passes its state to
 * checkState, which reads the saved previous state. If an opened or deployed state is followed by
 * another opened or deployed state, checkState triggers the native error handler, and in every
 * case it then saves the new state. resetState, called from the uncaught-exception handler in
 * ErrorManager, saves the default state so that a Java crash is not also reported as a native one.
 */
package dating.astory.util.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import dating.astory.app.ApplicationLifecycle;

class CrashLifecycleListener implements ApplicationLifecycle.Listener, NativeErrorListener {

    private static final String EXTRAS_NAME = "CrashListener.pref";
    private static final String EXTRA_APPLICATION_STATE = "EXTRA_APPLICATION_STATE";

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_OPENED = 1;
    private static final int STATE_DEPLOYED = 2;
    private static final int STATE_MINIMIZED = 3;
    private static final int STATE_LEFT = 4;

    private static final LogManager log = new LogManager("CrashLifecycle");

    private SharedPreferences mPreferences;
    private NativeErrorHandler mNativeErrorHandler;

    public CrashLifecycleListener(@NonNull Context context,
                                  @NonNull NativeErrorHandler nativeErrorHandler) {
        mPreferences = context.getSharedPreferences(EXTRAS_NAME, Context.MODE_PRIVATE);
        mNativeErrorHandler = nativeErrorHandler;
    }

    @Override
    public void onApplicationOpened() {
        checkState(STATE_OPENED);
    }

    @Override
    public void onApplicationDeployed() {
        checkState(STATE_DEPLOYED);
    }

    @Override
    public void onApplicationMinimized() {
       checkState(STATE_MINIMIZED);
    }

    @Override
    public void onApplicationLeft() {
        checkState(STATE_LEFT);
    }

    @Override
    public void resetState() {
        saveState(STATE_DEFAULT);
    }

    private void checkState(int currentState) {
        // Reads STATE_DEFAULT on first launch or after resetState, and that state never raises an
        // error.
        int prevState = mPreferences.getInt(EXTRA_APPLICATION_STATE, STATE_DEFAULT);
        log.v("checkState: current: %d, prev: %d", currentState, prevState);
        switch (prevState) {
            case STATE_OPENED:
            case STATE_DEPLOYED:
                switch (currentState) {
                    case STATE_OPENED:
                    case STATE_DEPLOYED:
                        // Example: stored 1 (opened) and now 1 again means the last session never
                        // reached minimized or left, so it counts as a crash. Stored 3 followed by
                        // 1 is a normal return and falls through to the plain save.
                        handleError();
                        saveState(currentState);
                        return;
                }
        }

        saveState(currentState);
    }

    @SuppressLint("CommitPrefEdits")
    private void saveState(int state) {
        // commit writes synchronously before returning, unlike apply, so the state is already
        // stored if the process dies right after.
        mPreferences.edit()
                .putInt(EXTRA_APPLICATION_STATE, state)
                .commit();
    }

    private void handleError() {
        log.v("handleError");
        mNativeErrorHandler.handleNativeError();
    }

}
