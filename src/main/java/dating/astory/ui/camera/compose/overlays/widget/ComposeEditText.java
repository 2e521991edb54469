/*
 * An EditText for typing overlay text that starts centred in a named typeface and passes
 * two-finger pinches to a listener as scale factors. Every touch event goes both to a
 * ScaleGestureDetector and to the normal EditText handling. While a pinch is in progress, text
 * selection is switched off, and it is switched back on when the pinch ends. The detector is only
 * created in onFinishInflate, so touch handling needs the view to have been inflated first.
 */
package dating.astory.ui.camera.compose.overlays.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.EditText;

import dating.astory.ui.camera.compose.overlays.layer.TextAlign;
import dating.astory.util.TypefaceHelper;
import dating.astory.util.log.LogManager;

@SuppressLint("AppCompatCustomView")
public class ComposeEditText extends EditText {

    private static final LogManager log = new LogManager("ComposeEditText");

    /**
     * Called with the detector's scale factor for each pinch step. This is a ratio, such as 1.05
     * for a slight spread, not an absolute text size.
     */
    public interface OnTextSizeScaleListener {
        void onTextScaled(float sizeDiff);
    }

    private ScaleGestureDetector mScaleGestureDetector;
    private OnTextSizeScaleListener mTextSizeScaleListener;

    public ComposeEditText(final Context context) {
        super(context);
    }

    public ComposeEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ComposeEditText(final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTextSizeScaleListener(final OnTextSizeScaleListener textSizeScaleListener) {
        mTextSizeScaleListener = textSizeScaleListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setTextAlign(TextAlign.CENTER);

        setTypeface(TypefaceHelper.getTypefaceByName(getContext(), "Roboto Black"));

        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    @SuppressLint("RtlHardcoded")
    public void setTextAlign(TextAlign textAlign) {
        mTextAlign = textAlign;

        // Only the current vertical gravity bits are kept, so a new alignment replaces just the
        // horizontal part; for example, TOP|RIGHT with LEFT becomes TOP|LEFT.
        int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        switch (textAlign) {
            case LEFT:
                setGravity(verticalGravity | Gravity.LEFT);
                break;
            case CENTER:
                setGravity(verticalGravity | Gravity.CENTER);
                break;
            case RIGHT:
                setGravity(verticalGravity | Gravity.RIGHT);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The detector sees the event first, and the non-short-circuit | below makes
        // super.onTouchEvent run every time, so typing, cursor moves and pinches all work; the
        // event counts as handled if either side handled it.
        final boolean scaleResult = mScaleGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) | scaleResult;
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mTextSizeScaleListener != null) {
                mTextSizeScaleListener.onTextScaled(detector.getScaleFactor());
            }
            // Returning true marks the step as handled, so the detector measures the next factor
            // from this span and each callback carries an incremental change.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Selection stays off for as long as the pinch lasts and is restored in onScaleEnd.
            setTextIsSelectable(false);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            setTextIsSelectable(true);
        }
    }


    private TextAlign mTextAlign;
}
