/*
 * Log printer that forwards the raw priority, tag and message to Crashlytics and drops the
 * throwable. Constructing it removes the debug printer from LogManager.
 */
package dating.astory.util.log;

import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;

class DebugCrashlyticsLogPrinter implements LogPrinter {

    DebugCrashlyticsLogPrinter() {
        LogManager.removePrinter(LogManager.DEBUG_PRINTER);
    }

    @Override
    public void printLog(int priority, String tag, String message, @Nullable Throwable exception) {
       Crashlytics.log(priority, tag, message);
    }

}
