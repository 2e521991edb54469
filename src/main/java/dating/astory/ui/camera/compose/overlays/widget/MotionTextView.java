/*
 * A TextView that draws a TextLayer: its text, pixel font size and colour, top-anchored alignment,
 * and padding scaled by the layer's density factor. It reports ready as soon as a layer is set.
 * Because refresh and centring read the layer, a layer must be set before either runs. When
 * centring is requested, the next layout positions the view horizontally by its alignment and
 * centres it vertically in its parent, then stores that position in the layer and applies it as
 * translation.
 */
package dating.astory.ui.camera.compose.overlays.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.layer.TextAlign;
import dating.astory.ui.camera.compose.overlays.layer.TextLayer;
import dating.astory.util.TypefaceHelper;
import dating.astory.util.log.LogManager;

@SuppressLint("AppCompatCustomView")
public class MotionTextView extends TextView implements LayerView {

    private static final LogManager log = new LogManager("MotionTextView");

    private TextLayer mTextLayer;
    private boolean mNeedBeCentred;
    private MotionView.OnReadyListener mOnReadyListener;

    public MotionTextView(Context context) {
        super(context);

        // This base padding is replaced in updateView by one multiplied by the layer's density
        // factor.
        final int padding = getTextPadding();
        setPadding(padding, padding, padding, padding);

        setTextAppearance(context, R.style.MotionTextView);

        setTypeface(TypefaceHelper.getTypefaceByName(getContext(), "Roboto Black"));
    }

    public void setTextLayer(TextLayer textLayer) {
        mTextLayer = textLayer;
        updateView();

        if (mOnReadyListener != null) {
            mOnReadyListener.onReady();
        }
    }

    @Override
    public void needToBeCentred() {
        mNeedBeCentred = true;
    }

    @Override
    public void setOnReadyListener(MotionView.OnReadyListener onReadyListener) {
        mOnReadyListener = onReadyListener;
    }


    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void refresh() {
        updateView();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    public int getTextPadding() {
        return getResources().getDimensionPixelSize(R.dimen.textLayer_padding);
    }

    private void updateView() {
        setText(mTextLayer.getText());
        // COMPLEX_UNIT_PX treats the layer's font size as raw pixels rather than scaled sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextLayer.getFont().getSize());
        setTextColor(mTextLayer.getFont().getColor());
        setGravity(mTextLayer.getAlign().toGravity() | Gravity.TOP);
        final int padding = (int) (getTextPadding() * mTextLayer.getDensityFactor());
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mNeedBeCentred) {
            final View parent = (View) getParent();

            switch (mTextLayer.getAlign()) {
                case LEFT:
                    mTextLayer.setX(0);
                    break;
                case CENTER:
                    // Uses integer halves: a 1080 px parent and a 400 px view give 540 - 200 =
                    // 340; RIGHT would give 680 and LEFT 0.
                    mTextLayer.setX(parent.getWidth() / 2 - getWidth() / 2);
                    break;
                case RIGHT:
                    mTextLayer.setX(parent.getWidth() - getWidth());
                    break;
            }
            // The vertical position is centred for every alignment; for example, a 1920 px parent
            // and a 100 px view give 910.
            mTextLayer.setY(parent.getHeight() / 2 - getHeight() / 2);

            setTranslationX(mTextLayer.getX());
            setTranslationY(mTextLayer.getY());

            // Cleared so that centring happens only once; later layouts leave the position alone.
            mNeedBeCentred = false;
        }
    }

    @Override
    public Layer getLayer() {
        return mTextLayer;
    }
}
