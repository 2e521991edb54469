/*
 * Holds an image layer, identified by a source string, that can be panned and zoomed but not
 * rotated. Horizontal and vertical offsets are clamped to half the difference between the scaled
 * image size and the view size. Because of that, the original and view sizes should be set before
 * offsets are applied; until then they are 0. Changing the scale reapplies the current offsets so
 * they are clamped again against the new bounds. Scale limits come from Limits, and the lower
 * limit can be replaced per layer.
 */
package dating.astory.ui.camera.compose.overlays.layer;

import android.support.annotation.FloatRange;

public class ImageLayer extends Layer {

    private String mSource;
    private float mMinScale;
    private int mOriginalWidth;
    private int mOriginalHeight;
    private int mViewWidth;
    private int mViewHeight;

    public ImageLayer(String source) {
        super();
        this.mSource = source;
        this.mMinScale = Limits.MIN_SCALE;
    }

    /**
     * Only the source and the minimum scale are carried into the copy; its original and view sizes
     * start at 0.
     */
    private ImageLayer(ImageLayer imageLayer) {
        super(imageLayer);
        this.mSource = imageLayer.mSource;
        this.mMinScale = imageLayer.mMinScale;
    }

    public String getSource() {
        return mSource;
    }

    public void setOriginalWidth(int originalWidth) {
        this.mOriginalWidth = originalWidth;
    }

    public void setOriginalHeight(int originalHeight) {
        this.mOriginalHeight = originalHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.mViewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.mViewHeight = viewHeight;
    }

    @Override
    public void setX(float x) {
        // Example: original width 1000 at scale 1.5 against a 1080-wide view gives 1500, so
        // maxXTrans is (1500 - 1080) / 2 = 210 and an x of 300 is stored as 210.
        float currentImageWidth = mOriginalWidth * getScale();
        float maxXTrans = (currentImageWidth - mViewWidth) / 2;
        float minXTrans = -maxXTrans;
        if (x < minXTrans) {
            x = minXTrans;
        } else if (x > maxXTrans) {
            x = maxXTrans;
        }
        super.setX(x);
    }

    @Override
    public void setY(float y) {
        // Same clamping as setX, using heights: image height 800 at scale 2 in a 1200-high view
        // allows y from -200 to 200.
        float currentImageHeight = mOriginalHeight * getScale();
        float maxYTrans = (currentImageHeight - mViewHeight) / 2;
        float minYTrans = -maxYTrans;
        if (y < minYTrans) {
            y = minYTrans;
        } else if (y > maxYTrans) {
            y = maxYTrans;
        }
        super.setY(y);
    }

    @Override public float getRotationInDegrees() {
        return 0;
    }

    @Override public void setRotationInDegrees(@FloatRange(from = 0, to = 360) float rotation) {

    }

    @Override
    protected float getMaxScale() {
        return Limits.MAX_SCALE;
    }

    @Override
    protected float getMinScale() {
        return mMinScale;
    }

    /**
     * Changes the lower bound reported to the base class for later scaling; the current scale is
     * not adjusted here.
     */
    public void setMinScale(float minScale) {
        this.mMinScale = minScale;
    }

    @Override
    public float initialScale() {
        return Limits.INITIAL_SCALE;
    }

    @Override
    public Layer changeDensityBy(float densityScaleFactor) {
        ImageLayer newLayer = new ImageLayer(this);
        scaleDensity(newLayer, densityScaleFactor);
        return newLayer;
    }

    @Override
    public Type getType() {
        return Type.IMAGE;
    }


    @Override
    public void setScale(float scale) {
        // After the scale changes, the current offsets are fed back through setX and setY, so
        // zooming out narrows the allowed range and pulls the image back inside it.
        super.setScale(scale);
        setX(getX());
        setY(getY());
    }

    @Override public String toString() {
        return "ImageLayer{" +
                super.toString() +
                ", " +
                '}';
    }

    /**
     * Default scale bounds: an image can be zoomed from 1 to 4 times and starts at 1.
     */
    interface Limits {

        float MIN_SCALE = 1f;
        float MAX_SCALE = 4f;
        float INITIAL_SCALE = 1f;
    }
}
