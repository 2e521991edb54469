package dating.astory.ui.camera.compose.overlays.layer;

/**
 * Text overlay: the text, its font and its alignment. It can be moved, scaled and rotated.
 */
public class TextLayer extends Layer {

    private String mText = "";
    private Font mFont;
    private TextAlign mAlign;

    public TextLayer() {
        super();
    }

    /**
     * Copy used by changeDensityBy. The font size is scaled with the canvas; the text and the
     * alignment are copied unchanged.
     */
    private TextLayer(TextLayer textLayer, float densityScaleFactor) {
        super(textLayer);
        mText = textLayer.mText;
        mFont = textLayer.mFont == null ? null : new Font(textLayer.mFont, densityScaleFactor);
        mAlign = textLayer.mAlign;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Font getFont() {
        return mFont;
    }

    public void setFont(Font font) {
        mFont = font;
    }

    public TextAlign getAlign() {
        return mAlign;
    }

    public void setAlign(TextAlign align) {
        mAlign = align;
    }

    @Override
    protected float getMaxScale() {
        return Limits.MAX_SCALE;
    }

    @Override
    protected float getMinScale() {
        return Limits.MIN_SCALE;
    }

    @Override
    public float initialScale() {
        return Limits.INITIAL_SCALE;
    }

    @Override
    public Layer changeDensityBy(float densityScaleFactor) {
        TextLayer newLayer = new TextLayer(this, densityScaleFactor);
        scaleDensity(newLayer, densityScaleFactor);
        return newLayer;
    }

    @Override
    public Type getType() {
        return Type.TEXT;
    }

    @Override public String toString() {
        return "TextLayer{" +
                super.toString() +
                ", text='" + mText + '\'' +
                ", font=" + mFont +
                ", align=" + mAlign +
                '}';
    }

    /**
     * Text can shrink to a fifth and grow tenfold, starting at 1.
     */
    interface Limits {

        float MIN_SCALE = 0.2f;
        float MAX_SCALE = 10f;
        float INITIAL_SCALE = 1f;
    }
}
