/*
 * Contract for turning composed content into an output TempFile: set the failure and finished
 * listeners, then call render; the result or the error arrives through those listeners.
 */
package dating.astory.ui.camera.compose.processing;

import dating.astory.model.util.TempFile;

public interface PostRenderer {
    void setOnRenderingFailedListener(PostRenderer.OnRenderingFailedListener listener);

    void setOnRenderingFinishedListener(PostRenderer.OnRenderingFinishedListener listener);

    void render();

    interface OnRenderingFailedListener {
        void onRenderingFailed(Throwable e);
    }

    interface OnRenderingFinishedListener {
        void onRenderingFinished(TempFile tempFile);
    }
}
