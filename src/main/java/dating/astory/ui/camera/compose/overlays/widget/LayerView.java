/*
 * Common contract for views that render one compose layer: readiness reporting, redrawing from the
 * layer, lifecycle hooks and access to that layer.
 */
package dating.astory.ui.camera.compose.overlays.widget;

import dating.astory.ui.camera.compose.overlays.layer.Layer;

public interface LayerView {

    void needToBeCentred();

    void setOnReadyListener(MotionView.OnReadyListener onReadyListener);

    boolean isReady();

    void refresh();

    void resume();

    void pause();

    void destroy();

    Layer getLayer();
}
