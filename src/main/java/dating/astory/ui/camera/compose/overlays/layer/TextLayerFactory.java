/*
 * Creates text layers with a default font size, text color, typeface name and center alignment;
 * the size and color are read from resources once when the factory is built. Question layers start
 * from that same default layer and then get the question's text in upper case, left alignment and
 * the question's id.
 */
package dating.astory.ui.camera.compose.overlays.layer;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import dating.astory.R;
import dating.astory.model.post.ScenarioMessage;

public class TextLayerFactory {

    private final float mDefaultFontSize;
    private final int   mDefaultTextColor;
    private final TextAlign mDefaultTextAlign;

    public TextLayerFactory(Context context) {
        Resources res = context.getResources();

        // The size is rounded to whole pixels as an int and then stored as a float for the font.
        mDefaultFontSize = res.getDimensionPixelSize(R.dimen.textLayer_textSize_default);
        mDefaultTextColor = ResourcesCompat.getColor(res,
                                                     R.color.textLayer_textColor_default,
                                                     context.getTheme());

        mDefaultTextAlign = TextAlign.CENTER;
    }

    public TextLayer createTextLayer() {
        TextLayer textLayer = new TextLayer();
        Font font = new Font();
        font.setColor(mDefaultTextColor);
        font.setSize(mDefaultFontSize);
        font.setTypeface("RobotoRegular");
        textLayer.setFont(font);
        textLayer.setAlign(mDefaultTextAlign);
        textLayer.setNeedToBeCentred();
        return textLayer;
    }

    /**
     * question and its text must not be null, since both are dereferenced here.
     */
    public TextLayer createQuestionLayer(ScenarioMessage question) {
        TextLayer textLayer = createTextLayer();

        // Upper-cases with the default locale and appends a line break: "how are you" becomes "HOW
        // ARE YOU\n".
        textLayer.setText(question.getText().toUpperCase() + "\n");
        // Replaces the CENTER alignment set by createTextLayer.
        textLayer.setAlign(TextAlign.LEFT);
        textLayer.setQuestionId(question.getId());

        return textLayer;
    }
}
