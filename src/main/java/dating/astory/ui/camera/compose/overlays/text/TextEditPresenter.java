/*
 * Presenter for both text dialogs. It reads and writes the text layer being edited in the post's
 * view model and mirrors each change back to the attached TextEditView. Any call that touches the
 * view requires setView first, and setView immediately pushes text, alignment, colour and size
 * from the layer. Both done and close return the post controls to the main state.
 */
package dating.astory.ui.camera.compose.overlays.text;

import android.support.annotation.ColorInt;
import android.text.TextUtils;

import dating.astory.app.App;
import dating.astory.ui.camera.compose.PostControlsState;
import dating.astory.ui.camera.compose.PostPresenterCoordinator;
import dating.astory.ui.camera.compose.PostViewModel;
import dating.astory.ui.camera.compose.overlays.layer.Font;
import dating.astory.ui.camera.compose.overlays.layer.TextAlign;
import dating.astory.ui.camera.compose.overlays.layer.TextLayer;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Inject;

public class TextEditPresenter {

    @Inject
    AnalyticsManager mAnalyticsManager;

    private PostViewModel mViewModel;
    private TextEditView mView;

    public TextEditPresenter(PostPresenterCoordinator postPresenterCoordinator) {
        mViewModel = postPresenterCoordinator.getViewModel();
        // Fills mAnalyticsManager through the app's UI component.
        App.get().getUiComponent().inject(this);
    }

    public void setView(TextEditView view) {
        mView = view;
        updateView();
    }

    void done(String text) {

        mAnalyticsManager.sendEvent("add_fb");

        TextLayer textLayer = mViewModel.getEditingTextLayout();
        textLayer.setText(text);

        // Empty text leaves the layer unadded, though its text is still set and the controls still
        // return to main.
        if (!TextUtils.isEmpty(text)) {
            mViewModel.addLayer(textLayer);
        }
        mViewModel.setControlsState(PostControlsState.MAIN);
    }

    public void close() {
        mViewModel.setControlsState(PostControlsState.MAIN);
    }

    void onTextAlignChanged(TextAlign textAlign) {
        mViewModel.getEditingTextLayout().setAlign(textAlign);
        mView.setTextAlign(textAlign);
    }

    void onTextSizeScaled(float fraction) {
        Font font = mViewModel.getEditingTextLayout().getFont();
        // Scaling compounds on the stored size: 40px scaled by 1.5 becomes 60px, and a later 0.5
        // then gives 30px.
        float textSize = font.getSize() * fraction;
        font.setSize(textSize);

        mView.setTextSize(font.getSize());
    }

    void onTextColorChanged(@ColorInt int color) {
        Font font = mViewModel.getEditingTextLayout().getFont();
        // The colour is stored on the layer's font before the view is updated.
        font.setColor(color);
        mView.setTextColor(color);
    }

    private void updateView() {
        TextLayer textLayer = mViewModel.getEditingTextLayout();

        mView.setText(textLayer.getText());
        mView.setTextAlign(textLayer.getAlign());
        mView.setTextColor(textLayer.getFont().getColor());
        mView.setTextSize(textLayer.getFont().getSize());
    }
}
