/*
 * Turns vertical touches into a size between 0 and 1, with the top of the view as the largest
 * size, and shows the choice through SizePickerDrawable as its background. Every touch event moves
 * the knob and reports the new size; down and up also report the start and end of a selection.
 */
package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SizePickerView extends View {
    private SizePickerDrawable mDrawable;
    private OnSizeChangeListener mOnSizeChangeListener;

    public SizePickerView(Context context) {
        super(context);
        init(context);
    }

    public SizePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Software layer so the drawable's shadow layer is rendered
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mDrawable = SizePickerDrawable.create(context).build();
        // Knob at the bottom, which corresponds to size 0.
        mDrawable.setPosition(1.0f);

        setBackground(mDrawable);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        mOnSizeChangeListener = onSizeChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnSizeChangeListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mOnSizeChangeListener.onSizeStartSelection();
                    break;
                case MotionEvent.ACTION_UP:
                    mOnSizeChangeListener.onSizeEndSelection();
                    break;
            }
        }

        // Runs for down and up as well as moves, so a single tap already selects a size.
        selectSizeByY(event.getY());
        return true;
    }

    private void selectSizeByY(float y) {
        // Clamps y to the view's height before dividing: on a 200 px tall view, y = 50 gives
        // position 0.25 and a reported size of 0.75, while y = -20 gives position 0 and size 1.
        float position = clampPosition(y) / getMeasuredHeight();
        mDrawable.setPosition(position);
        if (mOnSizeChangeListener != null) {
            mOnSizeChangeListener.onSizeChanged(1.0f - position);
        }
    }

    public void setSize(float size) {
        // Inverse of the reported value, so setSize(0.75) puts the knob at 0.25.
        mDrawable.setPosition(1.0f - size);
    }

    private float clampPosition(float y) {
        return Math.min(getMeasuredHeight(), Math.max(0, y));
    }

    public interface OnSizeChangeListener {
        void onSizeChanged(float position);
        void onSizeStartSelection();
        void onSizeEndSelection();
    }
}
