/*
 * Sets up error reporting when constructed. It takes a reporter and a log printer from their
 * factories, registers the printer with LogManager, registers a lifecycle listener that detects
 * native crashes, and puts an uncaught-exception handler in front of the existing default. report
 * and setUserId delegate to the chosen reporter.
 */
package dating.astory.util.log;

import android.content.Context;
import android.support.annotation.NonNull;

import dating.astory.app.ApplicationLifecycle;

import hugo.weaving.DebugLog;

public class ErrorManager {

    /**
     * A constant true, so the constructor below always installs the native crash listener.
     */
    static final boolean NDK_REPORTING = true;

    private static final boolean OFF_CHANCE_NDK_REPORTING = false;

    static final int REPORTING_FIREBASE = 2;
    static final int REPORTING_SYSTEM = 1;
    static final int RERORTING_CRASHLYTICS = 1;

    // No-op listener
    private static final NativeErrorListener DUMMY_NATIVE_ERROR_LISTENER = () -> {
    };

    /**
     * Starts as a no-op, so the uncaught handler can call resetState even when no crash listener
     * is installed.
     */
    private NativeErrorListener mNativeErrorListener = DUMMY_NATIVE_ERROR_LISTENER;

    private ErrorReporter mErrorReporter;
    private LogPrinter mLogPrinter;

    @DebugLog
    ErrorManager(@NonNull Context context,
                 @NonNull ApplicationLifecycle applicationLifecycle) {

        mErrorReporter = ErrorReporterFactory.create(context);
        mLogPrinter = LogPrinterFactory.createLogPrinter();

        LogManager.addLogPrinter(mLogPrinter);

        // A native crash skips the uncaught handler below: it is found on the next open.
        if (NDK_REPORTING) {
            CrashLifecycleListener crashListener = new CrashLifecycleListener(context,
                    new NativeErrorHandlerImpl(mErrorReporter, mLogPrinter));
            applicationLifecycle.addListener(crashListener);
            mNativeErrorListener = crashListener;
        }

        Thread.UncaughtExceptionHandler handler
                = new DefaultUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public void report(Throwable throwable) {
        mErrorReporter.reportError(throwable);
    }

    public void setUserId(String userId) {
        mErrorReporter.setUserId(userId);
    }

    private class DefaultUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        private final LogManager log = new LogManager("UncaughtExHandler");

        private Thread.UncaughtExceptionHandler mBaseHandler;

        DefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler baseHandler) {
            mBaseHandler = baseHandler;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            log.e("Uncaught error");
            cancelActiveCall();
            // Clears the saved lifecycle state. Without this, the next launch would see opened
            // after opened and report the same crash again as a native error.
            mNativeErrorListener.resetState();
            mBaseHandler.uncaughtException(t, e);
        }

        private void cancelActiveCall() {
        }
    }

}
