/*
 * Chooses the error reporter used by ErrorManager. create always returns the Crashlytics-backed
 * reporter, which initialises Fabric as it is built.
 */
package dating.astory.util.log;

import android.content.Context;
import android.support.annotation.NonNull;

import hugo.weaving.DebugLog;

class ErrorReporterFactory {

    @DebugLog
    public static ErrorReporter create(@NonNull Context context) {
        ErrorReporter reporter;
        reporter = createCrashlyticsErrorReporter(context);
        return reporter;
    }

    private static ErrorReporter createCrashlyticsErrorReporter(Context context) {
        return new CrashlyticsErrorReporter(context);
    }

    private static ErrorReporter createFirebaseErrorReporter(Context context) {
        return new FirebaseErrorReporter();
    }

}
