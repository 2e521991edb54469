/*
 * Stand-in for Fabric's kit base class (io.fabric.sdk.android.Kit): the Fabric SDK is not served.
 * A kit is a service that Fabric.with(...) starts for the application. Written from the app's
 * callers (util/log/CrashlyticsErrorReporter); nothing here talks to any remote service.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /**
     * Called once by Fabric.with when the kit is started for the given application context.
     */
    protected abstract void onInit(Context context);
}
