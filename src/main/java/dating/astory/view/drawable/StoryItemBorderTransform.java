package dating.astory.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import dating.astory.R;

/**
 * Glide transformation for story avatars, applied after CircleTransformation: the round image is
 * shrunk inside a coloured ring, with a transparent gap between the two.
 */
public class StoryItemBorderTransform extends BitmapTransformation {

    private static final String ID = "dating.astory.view.drawable.StoryItemBorderTransform";

    private static final int BORDER_DP = 2;
    private static final int GAP_DP = 2;

    private final int mBorderColor;
    private final float mBorderWidth;
    private final float mGapWidth;

    public StoryItemBorderTransform(Context context) {
        super(context);
        mBorderColor = ContextCompat.getColor(context, R.color.tabActive);
        mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_DP,
                context.getResources().getDisplayMetrics());
        mGapWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);

        float center = size / 2f;

        // The ring lies inside the bitmap: its stroke is centred half a width in from the edge.
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(mBorderWidth);
        borderPaint.setColor(mBorderColor);
        canvas.drawCircle(center, center, center - mBorderWidth / 2f, borderPaint);

        // The image is scaled into the circle left inside the ring and the gap.
        float inset = mBorderWidth + mGapWidth;
        if (inset * 2 < size) {
            RectF dst = new RectF(inset, inset, size - inset, size - inset);
            Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(toTransform, null, dst, imagePaint);
        }
        return result;
    }

    @Override
    public String getId() {
        return ID + mBorderColor + "_" + mBorderWidth + "_" + mGapWidth;
    }
}
