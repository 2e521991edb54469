/*
 * Couples a TextColorPicker with a floating preview swatch. When picking starts the preview
 * appears, each selected color updates the preview and is remembered, and when picking ends the
 * preview hides and the last remembered color goes to the OnColorChangeListener. Views and
 * listeners are wired in onFinishInflate, which runs once this view is inflated from a layout.
 */
package dating.astory.ui.camera.compose.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.widget.TextColorPicker;

public class ColorView extends LinearLayout implements
    TextColorPicker.OnColorSelectedListener,
    TextColorPicker.OnStateChangeListener {
    @BindView(R.id.colorPreview)
    ColorPreviewView mColorPreviewView;
    @BindView(R.id.colorPicker)
    TextColorPicker mColorPickerView;

    private OnColorChangeListener mOnColorChangeListener;

    /**
     * Last color from the picker; stays 0 if picking ends before any color was selected.
     */
    private int mSelectedColor;

    public ColorView(Context context) {
        super(context);
        init(context);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.color_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        // Hidden until the first onStartPickColor.
        mColorPreviewView.setVisibility(INVISIBLE);
        mColorPickerView.setOnColorSelectedListener(this);
        mColorPickerView.setOnStateChangeListener(this);
    }

    @Override
    public void onColorSelected(int color) {
        mColorPreviewView.setColor(color);
        mSelectedColor = color;
    }

    @Override
    public void onStartPickColor() {
        mColorPreviewView.show();
    }

    @Override
    public void onEndPickColor() {
        mColorPreviewView.hide();
        // Without a listener the color is only kept in mSelectedColor.
        if (mOnColorChangeListener != null) {
            mOnColorChangeListener.onColorSelect(mSelectedColor);
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        mOnColorChangeListener = onColorChangeListener;
    }

    public interface OnColorChangeListener {
        void onColorSelect(int color);
    }
}
