/*
 * Draws a vertical bar as an empty drawable above a filled one, split at a line that rises with a
 * fill level from 0 to FILL_MAX. fill stores the level and redraws. onDraw asks the shared
 * LovemeterPositioning where the split sits, so setLovemeterPositioning must be called before any
 * level between the two ends is drawn.
 */
package dating.astory.ui.home.feed.likes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import dating.astory.R;

class LovemeterBarView extends View {

    /**
     * Level at which only the filled drawable shows. It matches the scale of 30 that
     * LovemeterPositioning divides by.
     */
    private static final int FILL_MAX = 30;

    private Drawable mEmptyBar;
    private Drawable mFilledBar;

    private int mTopOffset;
    private int mBottomOffset;
    private int mOffset10;
    private int mOffset20;

    private int mFill;

    private LovemeterPositioning mLovemeterPositioning;

    public LovemeterBarView(Context context) {
        super(context);
        init();
    }

    public LovemeterBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LovemeterBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LovemeterBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        Resources res = getResources();
        mEmptyBar = res.getDrawable(R.drawable.bar_empty_wrapper);
        mFilledBar = res.getDrawable(R.drawable.bar_filled);

        mTopOffset = res.getDimensionPixelSize(R.dimen.lovemeter_padding_top);
        mBottomOffset = res.getDimensionPixelSize(R.dimen.lovemeter_padding_bottom);

        mOffset10 = res.getDimensionPixelSize(R.dimen.lovemeter_10_offset);
        mOffset20 = res.getDimensionPixelSize(R.dimen.lovemeter_20_offset);

    }

    public void setLovemeterPositioning(LovemeterPositioning lovemeterPositioning) {
        mLovemeterPositioning = lovemeterPositioning;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Drawables paint within their bounds, so the bounds must follow the view size before
        // onDraw. Both cover the same area, so the two clipped halves line up.
        mEmptyBar.setBounds(0, 0, getWidth(), getHeight());
        mFilledBar.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Levels 0 and FILL_MAX skip the clipping and the positioning lookup entirely.
        if (mFill == 0) {
            mEmptyBar.draw(canvas);
        } else if (mFill == FILL_MAX) {
            mFilledBar.draw(canvas);
        } else {
            canvas.save();
            int bottomOffset = mLovemeterPositioning.getBottomOffset(mFill);
            // Example: a 300 px tall view with a bottom offset of 120 shows the empty bar from 0
            // to 180 and the filled bar from 180 to 300.
            int clipBottom = height - bottomOffset;
            canvas.clipRect(0, 0, width, clipBottom);
            mEmptyBar.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.clipRect(0, clipBottom, width, height);
            mFilledBar.draw(canvas);
            canvas.restore();
        }
    }

    public void fill(int fill) {
        mFill = fill;
        invalidate();
    }
}
