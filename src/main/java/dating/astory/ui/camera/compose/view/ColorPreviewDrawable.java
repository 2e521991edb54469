/*
 * Draws a filled circle with a soft shadow and a thin outline ring, centered in its bounds, as a
 * color swatch. The Builder collects colors and sizes given in dp, converts the sizes to pixels in
 * build, and hands itself to the private constructor, which sets up a fill paint carrying the
 * shadow and a stroke paint for the ring. onBoundsChange derives the center and both radii and
 * draw uses them, so the circle has no size until bounds are set.
 */
package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ColorPreviewDrawable extends Drawable {
    private static final int DEFAULT_COLOR = 0xFF2196F3;
    private static final int DEFAULT_BORDER_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_BORDER_SIZE = 2;
    private static final int DEFAULS_SHADOW_COLOR = 0x40000000;
    private static final int DEFAULT_SHADOW_SIZE = 6;

    private Paint mPaint;
    private Paint mBorderPaint;

    private int mCenterX;
    private int mCenterY;
    private int mRadius;
    private int mBorderRadius;

    private int mShadowSize;
    private int mBorderSize;

    private ColorPreviewDrawable(Builder builder) {
        mShadowSize = builder.shadowSize;
        mBorderSize = builder.borderSize;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(builder.color);
        mPaint.setShadowLayer(builder.shadowSize, 0, 0, builder.shadowColor);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(builder.borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(builder.borderSize);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        mCenterX = bounds.centerX();
        mCenterY = bounds.centerY();

        // Leaves room for the shadow inside the bounds. Example: 100 x 80 bounds with a 6 px
        // shadow give 80 / 2 - 6 = 34.
        mRadius = Math.min(bounds.width(), bounds.height()) / 2 - mShadowSize;
        // The ring stroke is centered on its radius, so pulling it in by half the stroke width
        // keeps it inside the fill: a 2 px border gives radius 33, spanning 32 to 34.
        mBorderRadius = mRadius - mBorderSize / 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The fill goes first so the ring is drawn over its edge.
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
        canvas.drawCircle(mCenterX, mCenterY, mBorderRadius, mBorderPaint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        mPaint.setAlpha(alpha);
        mBorderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the fill is filtered; the ring keeps its own color.
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // Requests a redraw through the drawable's callback, such as the view that uses it as
        // background.
        invalidateSelf();
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private int color = DEFAULT_COLOR;
        private int borderColor = DEFAULT_BORDER_COLOR;
        private int borderSize = DEFAULT_BORDER_SIZE;

        private int shadowColor = DEFAULS_SHADOW_COLOR;
        private int shadowSize = DEFAULT_SHADOW_SIZE;

        private Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder borderSize(int borderSize) {
            this.borderSize = borderSize;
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

        public ColorPreviewDrawable build() {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            // Sizes are held as dp and turned into whole pixels here, dropping fractions; at
            // density 2 the default 2 dp border becomes 4 px.
            borderSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderSize, displayMetrics);
            shadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shadowSize, displayMetrics);
            // Caps the shadow at 25 px whatever the density.
            shadowSize = Math.min(25, shadowSize);
            return new ColorPreviewDrawable(this);
        }
    }
}
