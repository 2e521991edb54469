/*
 * Output target for log records, each given as priority, tag, message and a throwable that may be
 * null.
 */
package dating.astory.util.log;

import android.support.annotation.Nullable;

public interface LogPrinter {

    void printLog(int priority, String tag, String message, @Nullable Throwable exception);

}
