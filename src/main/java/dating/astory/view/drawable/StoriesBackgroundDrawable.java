/*
 * Paints a placeholder background for a horizontal row of story items. It fills its bounds with
 * one color, then draws circles at the same spacing as the items. Slots already taken by real
 * items, as set through setItemsCount, get no circle. Sizes and colors are read from resources
 * once, in the constructor.
 */
package dating.astory.view.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import dating.astory.R;

public class StoriesBackgroundDrawable extends Drawable {

    private int mItemMargin;
    private int mItemSize;

    /**
     * Number of leading slots left without a placeholder circle. It starts at zero, so every slot
     * gets a circle until this is set.
     */
    private int mItemsCount;

    private Paint mCirclePaint;
    private Paint mBackgroundPaint;

    private int mContentPaddingStart;
    private int mContentPaddingTop;

    public StoriesBackgroundDrawable(Context context) {
        final Resources res = context.getResources();

        mItemsCount = 0;

        mItemMargin        = res.getDimensionPixelSize(R.dimen.story_item_margin);
        mItemSize          = res.getDimensionPixelSize(R.dimen.story_item_width);
        mContentPaddingStart = res.getDimensionPixelSize(R.dimen.stories_padding_start);
        mContentPaddingTop   = res.getDimensionPixelSize(R.dimen.stories_padding_top);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(ContextCompat.getColor(context, R.color.colorEE));
        mCirclePaint.setStyle(Paint.Style.FILL);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.bottomBarBackgroundColor));
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void setItemsCount(int itemsCount) {
        mItemsCount = itemsCount;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        canvas.drawRect(bounds, mBackgroundPaint);

        // Circle centers step by item width plus margin. Example: padding 16, margin 10 and item
        // width 60 give radius 30 and centers at x = 56, 126, 196 and so on, all at y = padding
        // top plus 30.
        int radius = mItemSize / 2;
        int x = mContentPaddingStart + mItemMargin + radius;
        int y = mContentPaddingTop + radius;

        // Placeholder circles are drawn only for slots after the existing items
        int position = 0;
        // The do-while handles the first slot even when the bounds have zero width. After each
        // step the loop continues while the next circle's left edge is still left of the right
        // bound, so a partly visible last circle is still drawn.
        do {
            if (position >= mItemsCount) {
                canvas.drawCircle(x, y, radius, mCirclePaint);
            }
            position++;
            x += mItemSize + mItemMargin;
        } while (x - radius < bounds.width());
    }

    @Override public void setAlpha(@IntRange(from = 0, to = 255) int i) {}

    @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
