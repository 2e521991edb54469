/*
 * Shows a horizontal gradient of ten theme colours in a pill-shaped image and turns a touch
 * position into a colour blended from the two nearest stops. Every touch event, including moves,
 * reports a colour through OnColorSelectedListener. Down and up/cancel are also reported through
 * OnStateChangeListener, so callers can tell when picking starts and ends.
 */
package dating.astory.ui.camera.compose.overlays.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import dating.astory.R;

@SuppressLint("AppCompatCustomView")
public class TextColorPicker extends ImageView {

    /**
     * Must match the number of colours loaded in init, or mColors has unfilled stops or init
     * overflows the array.
     */
    private static final int COLORS_COUNT = 10;
    private OnColorSelectedListener mOnColorSelectedListener;
    private OnStateChangeListener mOnStateChangeListener;
    private GradientDrawable mGradientDrawable;
    private int[] mColors = new int[COLORS_COUNT];

    public TextColorPicker(Context context) {
        super(context);
        init();
    }

    public TextColorPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextColorPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextColorPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Loads the stops in gradient order. The last write does not advance index, which ends at 9,
     * the final slot of the array.
     */
    private void init() {
        final Resources res = getResources();
        final Resources.Theme theme = getContext().getTheme();
        int index = 0;
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient0, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient1, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient2, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient3, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient4, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient5, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient6, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient7, theme);
        mColors[index++] = ResourcesCompat.getColor(res, R.color.textLayer_gradient8, theme);
        mColors[index] = ResourcesCompat.getColor(res, R.color.textLayer_gradient9, theme);

        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors);
        setImageDrawable(mGradientDrawable);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.mOnColorSelectedListener = onColorSelectedListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.mOnStateChangeListener = onStateChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mGradientDrawable.setCornerRadius(height / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL are reported. MOVE produces no state callback.
        if (mOnStateChangeListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mOnStateChangeListener.onStartPickColor();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOnStateChangeListener.onEndPickColor();
                    break;
                default:
                    break;
            }
        }
        // Every event picks a colour, including moves. Returning true keeps the rest of the
        // gesture coming to this view.
        selectColorByX(event.getX());
        return true;
    }

    /**
     * Clamps x to the first or last stop outside the padded content width. Inside that width it
     * finds the nearest stops and blends between them. Example: a width of 900 and 10 stops give
     * 100 px per segment, so x=250 gives position 2.5 and an even mix of stops 2 and 3. At x=300
     * floor and ceil are both 3, so stop 3 is returned unchanged.
     */
    private void selectColorByX(float x) {
        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        x -= getPaddingLeft();
        int color;
        if (x <= 0) {
            color = mColors[0];
        } else if (x >= viewWidth) {
            color = mColors[mColors.length - 1];
        } else {
            final float part = 1f * viewWidth / (mColors.length - 1);
            final float position = x / part;
            final int leftPosition = (int) Math.floor(position);
            final int rightPosition = (int) Math.ceil(position);
            final int leftColor = mColors[leftPosition];
            final int rightColor = mColors[rightPosition];
            final float innerPosition = position - leftPosition;
            color = mixColor(leftColor, rightColor, innerPosition);
        }
        if (mOnColorSelectedListener != null) {
            mOnColorSelectedListener.onColorSelected(color);
        }
    }

    /**
     * Blends each ARGB channel linearly and truncates the fractional step toward zero. Example:
     * red 200 to 100 at amount 0.5 gives 200 + (int)(-50) = 150, and a difference of -1 at amount
     * 0.25 leaves the channel unchanged.
     */
    private static int mixColor(int color1, int color2, float amount) {
        final int alpha1 = Color.alpha(color1);
        final int red1 = Color.red(color1);
        final int green1 = Color.green(color1);
        final int blue1 = Color.blue(color1);

        final int alpha2 = Color.alpha(color2);
        final int red2 = Color.red(color2);
        final int green2 = Color.green(color2);
        final int blue2 = Color.blue(color2);

        final int alpha = alpha1 + (int) ((alpha2 - alpha1) * amount);
        final int red = red1 + (int) ((red2 - red1) * amount);
        final int green = green1 + (int) ((green2 - green1) * amount);
        final int blue = blue1 + (int) ((blue2 - blue1) * amount);

        return Color.argb(alpha, red, green, blue);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public interface OnStateChangeListener {
        void onStartPickColor();
        void onEndPickColor();
    }

}
