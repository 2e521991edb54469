/*
 * Printer that formats each record with LogFormatter and appends the resulting line to the
 * Crashlytics log.
 */
package dating.astory.util.log;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

class ReleaseCrashlyticsLogPrinter implements LogPrinter {

    private final LogFormatter mLogFormatter;

    ReleaseCrashlyticsLogPrinter() {
        mLogFormatter = new LogFormatter();
    }

    @Override
    public void printLog(int priority, String tag, String message, Throwable exception) {
        // Log.VERBOSE (2) is below Log.DEBUG (3), so verbose records, such as checkState's, are
        // dropped. The throwable is never sent.
        if (priority >= Log.DEBUG) {
            String formattedLog = mLogFormatter.format(priority, tag, message, exception);
            Crashlytics.log(formattedLog);
        }
    }

}
