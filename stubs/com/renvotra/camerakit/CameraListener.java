/*
 * Stand-in for com.renvotra.camerakit.CameraListener, the callback base class of the camera
 * widget (missing from the first commit; CameraHandlerProvider beside it is the project's own).
 * Written from ui/camera/CameraPresenter, which subclasses it. Every method does nothing until
 * overridden; CameraView calls them on the main thread.
 */
package com.renvotra.camerakit;

import java.io.File;

public class CameraListener {

    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    /**
     * @param jpeg        the encoded JPEG picture
     * @param orientation clockwise rotation in degrees needed to show the picture upright
     */
    public void onPictureTaken(byte[] jpeg, int orientation) {
    }

    public void onVideoTaken(File video) {
    }
}
