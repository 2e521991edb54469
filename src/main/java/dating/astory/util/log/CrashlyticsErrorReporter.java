/*
 * Sends caught errors and the user identifier to Crashlytics. The constructor initialises Fabric
 * with a Crashlytics kit whose core is explicitly enabled, and reportError also writes a warning
 * to the local log first.
 */
package dating.astory.util.log;

import android.content.Context;
import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

class CrashlyticsErrorReporter implements ErrorReporter {

    private static final LogManager log = new LogManager("CrashlyticsReporter");

   CrashlyticsErrorReporter(@NonNull Context context) {
       CrashlyticsCore core = new CrashlyticsCore.Builder()
               .disabled(false)
               .build();
       Crashlytics crashlytics = new Crashlytics
               .Builder()
               .core(core)
               .build();

       // The static Crashlytics calls in the methods below rely on this Fabric initialisation
       // having run.
       Fabric.with(context, crashlytics);
   }

    @Override
    public void reportError(Throwable throwable) {
        log.w("reportError", throwable);
        Crashlytics.logException(throwable);
    }

    @Override
    public void setUserId(String userId) {
       Crashlytics.setUserIdentifier(userId);
    }

}
