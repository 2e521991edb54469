/*
 * Operations a compose screen offers its controller: setting the content file, adding and removing
 * overlay layers, showing editing panels, volume, tutorial, closing and success.
 */
package dating.astory.ui.camera.compose;

import dating.astory.model.util.TempFile;
import dating.astory.ui.camera.compose.overlays.layer.Layer;

public interface PostView {
    void setContentFile(TempFile tempFile);

    void addLayer(Layer l);

    void removeLayer(Layer l);

    void showTextEdit();

    void showQuestions();

    void showDraw();

    void showAnswer();

    void showControls();

    void close();

    void setVolume(boolean volumeState);

    void showFirstQuestionTutorial();

    void onSuccess();
}
