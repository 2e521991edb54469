/*
 * A brush drawing surface kept in step with a DrawLayer in both directions. While the view is
 * attached to a window, or once setLayer is called, it subscribes to the layer's lines, replayed
 * touch events, colour and size. These subscriptions are cleared on detach or when the layer is
 * replaced. Strokes drawn here are pushed back into the layer through onLinesChanged, and the
 * mIgnoreLinesChanged flag stops a change from bouncing between the two.
 */
package dating.astory.ui.camera.compose.overlays.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.view.BrushView;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;

@SuppressLint("AppCompatCustomView")
public class MotionDrawView extends BrushView implements LayerView {

    private static final LogManager log = new LogManager("MotionDrawView");

    private DrawLayer mLayer;
    private DrawLayer mAttachedLayer;
    private MotionView.OnReadyListener mOnReadyListener;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public MotionDrawView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachLayer(mLayer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachLayer(mLayer);
    }

    private void attachLayer(@Nullable DrawLayer layer) {
        // The identity check prevents a second set of subscriptions when setLayer and
        // onAttachedToWindow both attach the same layer.
        if (layer != null && mAttachedLayer != layer) {
            mAttachedLayer = layer;
            mDisposables.add(layer.observeLines()
                    .filter(pair -> !mIgnoreLinesChanged)
                    .subscribe(pair -> {
                        mIgnoreLinesChanged = true;
                        setLines(pair);
                        invalidate();
                        mIgnoreLinesChanged = false;
                    }));
            mDisposables.add(layer.observeDrawingTouchEvent()
                    .subscribe(motionEvent -> {
                        // Touch events emitted by the layer are replayed through this view's own
                        // handler, as if they had been drawn here.
                        onTouchEvent(motionEvent);
                    }));
            mDisposables.add(layer.observeColor()
                    .subscribe(color -> setColor(color)));
            mDisposables.add(layer.observeSize()
                    .subscribe(size -> setSize(size)));
        }
    }

    private void detachLayer(@Nullable DrawLayer layer) {
        if (layer != null) {
            if (layer == mAttachedLayer) {
                mAttachedLayer = null;
            }
            // Clears every subscription, whichever layer it came from, so nothing from the old
            // layer reaches the view afterwards.
            mDisposables.clear();
        }
    }

    public void setLayer(@Nullable DrawLayer layer) {
        detachLayer(mLayer);
        mLayer = layer;
        attachLayer(layer);
        // The ready listener fires right after the lines are applied, because a drawing layer has
        // nothing to load.
        updateView();

        if (mOnReadyListener != null) {
            mOnReadyListener.onReady();
        }
    }

    private boolean mIgnoreLinesChanged;

    @Override
    protected void onLinesChanged() {
        if (!mIgnoreLinesChanged) {
            super.onLinesChanged();

            if (mLayer != null) {
                // Hands the layer's current line list back to the layer's own setter, so the layer
                // goes through its change path for strokes made here.
                mLayer.setLines(mLayer.getLines());
            }
        }
    }

    @Override
    public void needToBeCentred() {  }

    @Override
    public boolean isReady() { return true; }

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

    @Override
    public void setOnReadyListener(final MotionView.OnReadyListener onReadyListener) {
        mOnReadyListener = onReadyListener;
    }

    private void updateView() {
        if (mLayer != null) {
            setLines(mLayer.getLines());
        }
        invalidate();
    }

    @Override
    public Layer getLayer() {
        return mLayer;
    }
}
