/*
 * Operations the presenter uses to fill a text dialog from the edited layer and to dismiss it.
 */
package dating.astory.ui.camera.compose.overlays.text;

import android.support.annotation.ColorInt;

import dating.astory.ui.camera.compose.overlays.layer.TextAlign;

public interface TextEditView {
    void setText(String text);
    void setTextSize(float textSize);
    void setTextColor(@ColorInt int textColor);
    void setTextAlign(TextAlign textAlign);
    void close();
}
