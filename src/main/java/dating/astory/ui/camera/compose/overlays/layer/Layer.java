package dating.astory.ui.camera.compose.overlays.layer;

import android.support.annotation.FloatRange;

/**
 * Model of one movable overlay: position (translation in pixels), scale, rotation and the id of
 * the question it answers (0 when none). Views mirror these values; gestures write them here
 * first. The density factor grows with every changeDensityBy, so sizes drawn from resources can
 * follow the layer when it is scaled for posting.
 */
public abstract class Layer {

    private float mX;
    private float mY;
    private float mScale;
    private float mRotationInDegrees;
    private long mQuestionId;
    private boolean mIsNeedToBeCentred;
    private float mDensityFactor = 1f;

    protected Layer() {
        reset();
    }

    /**
     * Copies every value straight into the fields, so subclass clamping in setX/setY/setScale is
     * not applied to the copy.
     */
    protected Layer(Layer other) {
        mX = other.mX;
        mY = other.mY;
        mScale = other.mScale;
        mRotationInDegrees = other.mRotationInDegrees;
        mQuestionId = other.mQuestionId;
        mIsNeedToBeCentred = other.mIsNeedToBeCentred;
        mDensityFactor = other.mDensityFactor;
    }

    /**
     * Back to the origin, unrotated, at the initial scale. Runs from the base constructor, so
     * overrides must cope with their own fields not being set yet.
     */
    protected void reset() {
        mX = 0;
        mY = 0;
        mScale = initialScale();
        mRotationInDegrees = 0;
    }

    public abstract Type getType();

    public abstract float initialScale();

    protected abstract float getMaxScale();

    protected abstract float getMinScale();

    /**
     * Returns a copy for a canvas whose size differs by densityScaleFactor.
     */
    public abstract Layer changeDensityBy(float densityScaleFactor);

    /**
     * Moves newLayer to this layer's position multiplied by the factor and multiplies its density
     * factor. Scale and rotation are relative and stay as they are.
     */
    protected void scaleDensity(Layer newLayer, float densityScaleFactor) {
        newLayer.mX = mX * densityScaleFactor;
        newLayer.mY = mY * densityScaleFactor;
        newLayer.mDensityFactor = mDensityFactor * densityScaleFactor;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Clamped to [getMinScale, getMaxScale].
     */
    public void setScale(float scale) {
        float min = getMinScale();
        float max = getMaxScale();
        if (scale < min) {
            scale = min;
        } else if (scale > max) {
            scale = max;
        }
        mScale = scale;
    }

    public float getRotationInDegrees() {
        return mRotationInDegrees;
    }

    public void setRotationInDegrees(@FloatRange(from = 0, to = 360) float rotation) {
        mRotationInDegrees = rotation;
    }

    public boolean isNeedToBeCentred() {
        return mIsNeedToBeCentred;
    }

    /**
     * The view showing this layer places it in the middle on its first layout.
     */
    public void setNeedToBeCentred() {
        mIsNeedToBeCentred = true;
    }

    public void resetNeedToBeCentred() {
        mIsNeedToBeCentred = false;
    }

    public long getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(long questionId) {
        mQuestionId = questionId;
    }

    public float getDensityFactor() {
        return mDensityFactor;
    }

    @Override public String toString() {
        return "x=" + mX +
                ", y=" + mY +
                ", scale=" + mScale +
                ", rotation=" + mRotationInDegrees +
                ", questionId=" + mQuestionId +
                ", densityFactor=" + mDensityFactor;
    }

    public enum Type {
        TEXT,
        IMAGE,
        DRAW
    }
}
