/*
 * Supplies one shared Handler that runs work on a background HandlerThread named Camera, creating
 * and starting that thread on the first getHandler call.
 */
package com.renvotra.camerakit;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraHandlerProvider {

    private static CameraHandlerProvider instance;
    private Handler mCameraHandler;
    private HandlerThread mHandlerThread = new HandlerThread("Camera");

    public CameraHandlerProvider() {
        // The thread is started before getLooper is called, because an unstarted thread has no
        // Looper for the Handler.
        mHandlerThread.start();
        mCameraHandler = new Handler(mHandlerThread.getLooper());
    }

    public static Handler getHandler() {
        if (instance == null) {
            instance = new CameraHandlerProvider();
        }

        return instance.mCameraHandler;
    }

}
