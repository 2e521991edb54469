/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), the entry point that starts crash-reporting
 * kits: the Fabric SDK is not served. Written from the app's callers (util/log/
 * CrashlyticsErrorReporter). It starts the given kits locally; nothing is sent anywhere remote.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static volatile Fabric sInstance;

    private Fabric() {
    }

    /**
     * Starts the kits once per process. A later call returns the running instance and starts
     * nothing new.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            synchronized (Fabric.class) {
                if (sInstance == null) {
                    Context appContext = context.getApplicationContext() != null
                            ? context.getApplicationContext() : context;
                    for (Kit kit : kits) {
                        kit.onInit(appContext);
                    }
                    sInstance = new Fabric();
                }
            }
        }
        return sInstance;
    }
}
