package dating.astory.view.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Dark shade at the top of its bounds that fades out downwards, behind white controls drawn over
 * images. The opacity falls along a hyperbola, (1 - t) / (1 + K * t) for t from 0 at the top to 1
 * at the bottom, so it drops quickly under the top edge and then eases out, without the visible
 * edge of a linear fade.
 */
public class HyperbolaGradientDrawable extends Drawable {

    private static final int MAX_ALPHA = 0x80;
    private static final float K = 3f;
    private static final int STOPS = 16;

    private final Paint mPaint = new Paint();
    private int mAlpha = 255;

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader(bounds);
    }

    private void updateShader(Rect bounds) {
        if (bounds.height() <= 0) {
            mPaint.setShader(null);
            return;
        }
        int[] colors = new int[STOPS];
        float[] positions = new float[STOPS];
        for (int i = 0; i < STOPS; i++) {
            float t = i / (float) (STOPS - 1);
            float level = (1f - t) / (1f + K * t);
            int alpha = Math.round(MAX_ALPHA * level * mAlpha / 255f);
            colors[i] = Color.argb(alpha, 0, 0, 0);
            positions[i] = t;
        }
        mPaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, positions,
                Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mPaint.getShader() != null) {
            canvas.drawRect(getBounds(), mPaint);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (mAlpha != alpha) {
            mAlpha = alpha;
            updateShader(getBounds());
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
