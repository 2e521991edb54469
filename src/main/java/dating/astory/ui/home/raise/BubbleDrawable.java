/*
 * Draws a one-colour speech bubble. It fills a rounded rectangle from the top of the bounds down
 * to the triangle height above the bottom, then a downward triangle centred below it. Corner and
 * triangle sizes come from dimension resources read once at construction. Colour and alpha are set
 * on the single shared paint.
 */
package dating.astory.ui.home.raise;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.R;

public class BubbleDrawable extends Drawable {

    private float mCornerRadius;
    private float mTriangleWidth;
    private float mTriangleHeight;
    private Paint mPaint;
    /**
     * Reused across draws; rewind empties it each frame while keeping its storage.
     */
    private Path mPath = new Path();
    private RectF mRectF = new RectF();

    public BubbleDrawable(Resources resources) {
        mCornerRadius = resources.getDimensionPixelSize(R.dimen.raise_bubble_corners_radius);
        mTriangleWidth = resources.getDimensionPixelSize(R.dimen.raise_bubble_triangle_width);
        mTriangleHeight = resources.getDimensionPixelSize(R.dimen.raise_bubble_triangle_height);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();


        mPath.rewind();

        // round rect

        mRectF.set(0, 0, bounds.width(), bounds.height() - mTriangleHeight);
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);

        // triangle
        float x = bounds.width() / 2 - mTriangleWidth / 2;
        float y = bounds.height() - mTriangleHeight;
        mPath.moveTo(x, y);
        mPath.lineTo(x + mTriangleWidth, y);
        mPath.lineTo(x + mTriangleWidth / 2, y + mTriangleHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners and the area beside the triangle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }
}
