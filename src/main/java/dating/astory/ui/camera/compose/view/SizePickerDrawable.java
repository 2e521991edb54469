/*
 * Draws a vertical size slider: a translucent track that tapers from a wide top to a narrow bottom
 * with round ends, plus a round knob with a shadow. The Builder converts its dp sizes to pixels
 * and passes them to the private constructor, which builds four paints. onBoundsChange rebuilds
 * the track path and the knob's range for new bounds, and setPosition places the knob at a
 * fraction from 0 at the top to 1 at the bottom of that range. draw stacks shadow, cut-out, fill
 * and knob in that order.
 */
package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class SizePickerDrawable extends Drawable {
    private static final int DEFAULT_COLOR = 0x80FFFFFF;
    private static final int DEFAULT_PICKER_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_SHADOW_COLOR = 0x40000000;
    private static final int DEFAULT_MAX_SIZE = 16;
    private static final int DEFAULT_MIN_SIZE = 2;
    private static final int DEFAULT_PICKER_SIZE = 24;
    private static final int DEFAULT_SHADOW_SIZE = 6;

    private Paint mPaint;
    private Paint mPickerPaint;
    private Paint mShadowPaint;
    private Paint mCutPaint;

    private Path mPath;

    /**
     * Top and bottom y of the knob's center; the knob travels between them.
     */
    private int mPickerMaxPosition;
    private int mPickerMinPosition;

    private int mMaxSize;
    private int mMinSize;
    private int mPickerSize;
    private int mShadowSize;

    /**
     * Last fraction passed to setPosition, kept so the knob can be placed again when bounds
     * change.
     */
    private float mPickerValue;
    private float mPickerX;
    private float mPickerY;

    private SizePickerDrawable(Builder builder) {
        mMaxSize = builder.maxSize;
        mMinSize = builder.minSize;
        mPickerSize = builder.pickerSize;
        mShadowSize = builder.shadowSize;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);

        // Erases the shape's interior so only the outer shadow stays under the translucent fill
        mCutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCutPaint.setColor(0xFF000000);
        mCutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Starts from the fill paint, so the shadow is cast by the same translucent shape.
        mShadowPaint = new Paint(mPaint);
        mShadowPaint.setShadowLayer(builder.shadowSize, 0, 0, builder.shadowColor);

        // Copies the shadow paint so the knob gets the same shadow, only with its own color.
        mPickerPaint = new Paint(mShadowPaint);
        mPickerPaint.setColor(builder.pickerColor);

        mPath = new Path();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        mPickerX = bounds.exactCenterX();
        // Keeps the whole knob and its shadow inside the bounds at both ends. Example at density
        // 1: a 24 px knob and 6 px shadow give 12 + 6 = 18, and a 200 px height gives a maximum of
        // 182.
        mPickerMinPosition = mPickerSize / 2 + mShadowSize;
        mPickerMaxPosition = bounds.height() - mPickerMinPosition;

        Path path = new Path();

        // The outline is a trapezoid, maxSize wide at the top and minSize wide at the bottom; the
        // halves use integer division, so an odd width loses a pixel.
        path.moveTo(mPickerX - mMaxSize / 2, mPickerMinPosition);
        path.lineTo(mPickerX + mMaxSize / 2, mPickerMinPosition);
        path.lineTo(mPickerX + mMinSize / 2, mPickerMaxPosition);
        path.lineTo(mPickerX - mMinSize / 2, mPickerMaxPosition);
        path.lineTo(mPickerX - mMaxSize / 2, mPickerMinPosition);

        // Circles of the matching widths round off both ends of the trapezoid.
        path.addCircle(mPickerX, mPickerMinPosition, mMaxSize / 2, Path.Direction.CW);
        path.addCircle(mPickerX, mPickerMaxPosition, mMinSize / 2, Path.Direction.CW);

        path.close();

        mPath.set(path);

        // Recomputes the knob y for the new range, so a position set before the bounds were known
        // still lands correctly.
        setPosition(mPickerValue);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Order matters: the cut must come after the shadow pass and before the fill, otherwise
        // the fill itself would be erased.
        canvas.drawPath(mPath, mShadowPaint);
        canvas.drawPath(mPath, mCutPaint);
        canvas.drawPath(mPath, mPaint);
        canvas.drawCircle(mPickerX, mPickerY, mPickerSize / 2, mPickerPaint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Only the track fill follows the alpha; the shadow, cut and knob paints keep theirs.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setPosition(@FloatRange(from = 0, to = 1) float value) {
        mPickerValue = value;
        // Linear map from the fraction to the knob range: with 18 and 182, 0.5 gives 0.5 * 164 +
        // 18 = 100.
        mPickerY = mPickerValue  * (mPickerMaxPosition - mPickerMinPosition) + mPickerMinPosition;
        invalidateSelf();
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private int color = DEFAULT_COLOR;
        private int maxSize = DEFAULT_MAX_SIZE;
        private int minSize = DEFAULT_MIN_SIZE;
        private int pickerColor = DEFAULT_PICKER_COLOR;
        private int pickerSize = DEFAULT_PICKER_SIZE;

        private int shadowColor = DEFAULT_SHADOW_COLOR;
        private int shadowSize = DEFAULT_SHADOW_SIZE;

        private Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder minSize(int minSize) {
            this.minSize = minSize;
            return this;
        }

        public Builder pickerColor(int pickerColor) {
            this.pickerColor = pickerColor;
            return this;
        }

        public Builder pickerSize(int pickerSize) {
            this.pickerSize = pickerSize;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder shadowSize(int shadowSize) {
            this.shadowSize = shadowSize;
            return this;
        }

        public SizePickerDrawable build() {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            maxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxSize, displayMetrics);
            minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minSize, displayMetrics);
            pickerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pickerSize, displayMetrics);
            shadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shadowSize, displayMetrics);
            // Caps the shadow at 25 px after conversion.
            shadowSize = Math.min(25, shadowSize);
            return new SizePickerDrawable(this);
        }
    }

}
