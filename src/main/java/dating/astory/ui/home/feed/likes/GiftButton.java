/*
 * Draws a white ring in the centre of an IconButton. When marked free, it also draws a green pill
 * label with upper-cased text over the ring's bottom edge, and cuts the ring away around the pill.
 * init loads every size, paint and the label text once, and creates the reusable Path and rects.
 * onDraw only refills those objects, so drawing creates no new objects. setFree is the only place
 * that switches between the two looks.
 */
package dating.astory.ui.home.feed.likes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;
import android.util.AttributeSet;

import dating.astory.R;
import dating.astory.util.TypefaceHelper;
import dating.astory.view.IconButton;

public class GiftButton extends IconButton {

    /**
     * Ring diameter in pixels. It is halved with integer division when drawn, so an odd size such
     * as 61 gives a radius of 30.
     */
    private int mCircleDiameter;

    private Paint mCirclePaint;
    private Paint mGreenPaint;
    private TextPaint mTextPaint;

    private String mFreeText;
    private int mTextBackgroundHeight;

    private int mFreeOffset;
    private int mFreePadding;
    private Rect mTextRect;
    private RectF mBgRectF;

    private boolean mIsFree;
    private Path mPath;
    private RectF mClipRectF;
    private int mFreeMargin;

    public GiftButton(Context context) {
        super(context);
        init();
    }

    public GiftButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.giftButtonStyle);
    }

    public GiftButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads resources and the theme through the view's context, so it runs after the superclass
     * constructor in every constructor.
     */
    private void init() {
        Resources res = getResources();
        Resources.Theme theme = getContext().getTheme();

        mCircleDiameter = res.getDimensionPixelSize(R.dimen.gift_circle_size);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStrokeWidth(res.getDimension(R.dimen.gift_circle_strokeWidth));
        mCirclePaint.setStyle(Paint.Style.STROKE);

        mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGreenPaint.setColor(ResourcesCompat.getColor(res, R.color.green, theme));

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(TypefaceHelper.getTypefaceByName(getContext(), "Roboto Bold"));
        mTextPaint.setTextSize(res.getDimension(R.dimen.gift_free_textSize));

        mFreeText = res.getString(R.string.gift_free).toUpperCase();
        mTextBackgroundHeight = res.getDimensionPixelSize(R.dimen.gift_green_bg_height);

        mFreeOffset = res.getDimensionPixelSize(R.dimen.gift_free_offset);
        mFreePadding = res.getDimensionPixelSize(R.dimen.gift_free_padding);

        mFreeMargin = res.getDimensionPixelSize(R.dimen.gift_free_margin);

        mPath = new Path();
        mTextRect = new Rect();
        mBgRectF = new RectF();
        mClipRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int cX = width / 2;
        int cY = height / 2;
        if (!mIsFree) {
            canvas.drawCircle(cX, cY, mCircleDiameter / 2, mCirclePaint);
        } else {

            // calc text position
            mTextPaint.getTextBounds(mFreeText, 0, mFreeText.length(), mTextRect);

            int textX = cX - mTextRect.width() / 2;
            // The pill's bottom edge sits mFreeOffset below the ring's bottom. Example: cY 50,
            // diameter 60, offset 4 and background height 16 give top 50 + 30 + 4 - 16 = 68, so
            // the pill spans 68 to 84 while the ring ends at 80.
            int top = cY + mCircleDiameter / 2 + mFreeOffset - mTextBackgroundHeight;

            // The width comes from the measured text plus mFreePadding on each side. The height is
            // replaced with the fixed background height before the box is moved to textX and top.
            mBgRectF.set(mTextRect);
            mBgRectF.left -= mFreePadding;
            mBgRectF.right += mFreePadding;
            mBgRectF.top = 0;
            mBgRectF.bottom = (mBgRectF.top + mTextBackgroundHeight);

            mBgRectF.offset(textX, top);

            // draw circle part without text
            mClipRectF.set(mBgRectF);
            // Growing the clip shape by mFreeMargin on every side leaves a visible gap between the
            // ring stroke and the pill.
            setMargins(mClipRectF, mFreeMargin);
            mPath.reset();
            mPath.addRoundRect(mClipRectF, mClipRectF.height() / 2, mClipRectF.height() / 2, Path.Direction.CW);

            canvas.save();
            // DIFFERENCE removes the pill shape from the drawable area, so the ring appears only
            // outside it. Save and restore keep this clip away from the pill and text drawn
            // afterwards.
            canvas.clipPath(mPath, Region.Op.DIFFERENCE);
            canvas.drawCircle(cX, cY, mCircleDiameter / 2, mCirclePaint);
            canvas.restore();

            // draw green rect
            canvas.drawRoundRect(mBgRectF, mTextBackgroundHeight / 2, mTextBackgroundHeight / 2, mGreenPaint);

            // draw text
            int textY = (int) (top - mTextRect.top + mBgRectF.height() / 2 - mTextRect.height() / 2);
            canvas.drawText(mFreeText, textX, textY, mTextPaint);

        }
    }

    private void setMargins(RectF rectF, int margin) {
        rectF.top -= margin;
        rectF.bottom += margin;
        rectF.left -= margin;
        rectF.right += margin;
    }

    public void setFree(boolean free) {
        // Redraws only when the flag actually changes.
        if (mIsFree != free) {
            mIsFree = free;
            invalidate();
        }
    }
}
