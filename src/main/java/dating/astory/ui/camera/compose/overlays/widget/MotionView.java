/*
 * Hosts story overlay layers as transformed child views and lets the user select, move, scale and
 * rotate them with touch. addLayer builds a child view from a Layer's type and copies the layer's
 * position, scale and rotation onto it. Every touch is intercepted and fed to two detectors:
 * ContentGestureListener picks the child under the finger on each down and writes gesture deltas
 * into that child's Layer before re-applying them to the view, while DoubleTabGestureListener
 * reports taps that land on nothing. dispatchDraw outlines the selected child, and readiness from
 * the children is combined into a single callback.
 */
package dating.astory.ui.camera.compose.overlays.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;
import dating.astory.ui.camera.compose.overlays.layer.ImageLayer;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayer;
import dating.astory.ui.camera.compose.overlays.utils.MathUtils;
import dating.astory.ui.camera.compose.overlays.widget.gesture.gestureDetectors.ContentGestureDetector;
import dating.astory.util.log.LogManager;
import dating.astory.view.MultiContentView;

import java8.util.function.Consumer;

public class MotionView extends FrameLayout {

    private static final LogManager log = new LogManager("MotionView");

    /**
     * Scratch matrix for dispatchDraw; it gets a copy of the selected child's matrix.
     */
    protected final Matrix matrix = new Matrix();
    /**
     * Five x/y pairs: the four corners plus a fifth pair that lets dispatchDraw close the outline.
     */
    private final float[] destPoints = new float[2 * 5];
    protected final float[] srcPoints = new float[2 * 5];
    /**
     * Reused corner points for the hit test, so touch handling allocates no objects.
     */
    private final PointF pA = new PointF();
    private final PointF pB = new PointF();
    private final PointF pC = new PointF();
    private final PointF pD = new PointF();
    private final PointF mTmpPoint = new PointF();
    @NonNull
    private Paint borderPaint = new Paint();
    private ContentGestureDetector mContentGestureDetector;
    private GestureDetector mGestureDetector;
    private View mSelectedView;
    /**
     * Listeners are stored as given, may be null, and each use checks for null.
     */
    private OnSingleTapOnEmptySpaceListener mOnSingleTapOnEmptySpaceListener;
    private OnEditLayerListener mOnEditLayerListener;
    private MotionView.OnReadyListener mOnReadyListener;
    private MultiContentView.OnLoadingFailedListener mOnLoadingFailedListener;

    public MotionView(@NonNull Context context) {
        super(context);
        init();
    }

    public MotionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MotionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MotionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Builds the border paint and the two gesture detectors. The detectors are created only on a
     * thread with a Looper, because GestureDetector needs one to post its tap timing messages.
     */
    private void init() {
        final int strokeSize = getResources().getDimensionPixelSize(R.dimen.compose_motion_border_stroke_size);
        final Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(strokeSize);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.compose_layer_border_color));
        this.borderPaint = borderPaint;

        if (Looper.myLooper() != null) {
            mContentGestureDetector = new ContentGestureDetector(getContext(), new ContentGestureListener());
            mGestureDetector = new GestureDetector(getContext(), new DoubleTabGestureListener());

        }


    }

    public void setOnEditLayerListener(OnEditLayerListener onEditLayerListener) {
        mOnEditLayerListener = onEditLayerListener;
    }

    public void setOnSingleTapOnEmptySpaceListener(OnSingleTapOnEmptySpaceListener onSingleTapOnEmptySpaceListener) {
        mOnSingleTapOnEmptySpaceListener = onSingleTapOnEmptySpaceListener;
    }

    public void setOnReadyListener(MotionView.OnReadyListener onReadyListener) {
        mOnReadyListener = onReadyListener;
    }

    public void setOnLoadingFailedListener(MultiContentView.OnLoadingFailedListener onLoadingFailedListener) {
        mOnLoadingFailedListener = onLoadingFailedListener;
    }

    /**
     * resume, pause, destroy and refresh only forward the call to each LayerView child.
     */
    public void resume() {
        foreachLayerView(LayerView::resume);
    }

    public void pause() {
        foreachLayerView(LayerView::pause);
    }

    public void destroy() {
        foreachLayerView(LayerView::destroy);
    }

    private void foreachLayerView(Consumer<LayerView> consumer) {
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            if (child instanceof LayerView) {
                consumer.accept((LayerView) child);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap detector sees the event first and its result is ignored. The content detector's
        // result decides whether the gesture is consumed.
        mGestureDetector.onTouchEvent(event);
        return mContentGestureDetector.onTouch(event);
    }

    /**
     * The child is sized WRAP_CONTENT and placed only through its translation, scale and rotation,
     * so the Layer keeps the position state.
     */
    public void addLayer(Layer layer) {

        final View view = createView(layer);
        final LayerView layerView = (LayerView) view;
        final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // A layer flagged for centring is centred by its view and the flag is cleared. Adding the
        // same layer again therefore takes the else branch and uses its stored x and y.
        if (layer.isNeedToBeCentred()) {
            layerView.needToBeCentred();
            layer.resetNeedToBeCentred();
        } else {
            view.setTranslationX(layer.getX());
            view.setTranslationY(layer.getY());
        }

        view.setScaleX(layer.getScale());
        view.setScaleY(layer.getScale());

        view.setRotation(layer.getRotationInDegrees());

        // Each child that reports ready triggers a check of all children, so onReady fires only
        // once none of them is still loading.
        layerView.setOnReadyListener(() -> {
            notifyChildReady();
        });

        addView(view, lp);
    }


    /**
     * Maps each layer type to its view and hands over the typed layer. An image view also gets the
     * loading-failure listener, which must be set before addLayer to take effect. An unknown type
     * throws.
     */
    private View createView(Layer layer) {
        final View view;
        switch (layer.getType()) {
            case TEXT:
                MotionTextView textEntity = new MotionTextView(getContext());
                textEntity.setTextLayer((TextLayer) layer);
                view = textEntity;
                break;
            case IMAGE:
                MotionImageView entity = new MotionImageView(getContext());
                entity.setOnLoadingFailedListener(mOnLoadingFailedListener);
                entity.setImageLayer((ImageLayer) layer);
                view = entity;
                break;
            case DRAW:
                MotionDrawView motionDrawView = new MotionDrawView(getContext());
                motionDrawView.setLayer((DrawLayer) layer);
                view = motionDrawView;
                break;
            default:
                throw new UnsupportedOperationException("Unsupported layer type: " + layer.getType());
        }

        return view;
    }

    /**
     * Removes only the first child whose layer equals the given one. Its ready listener is cleared
     * first, so a late ready report from the removed view cannot reach notifyChildReady. If
     * nothing matches, nothing happens.
     */
    public void removeLayer(Layer layer) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            LayerView layerView = (LayerView) child;
            Layer viewLayer = layerView.getLayer();
            if (layer.equals(viewLayer)) {
                layerView.setOnReadyListener(null);
                removeView(child);
                break;
            }
        }
    }

    /**
     * Only image children take a volume, and every other layer type is skipped.
     */
    public void setVolume(float volume) {
        for (int i = 0; i < getChildCount(); i++) {
            final View childAt = getChildAt(i);
            if (childAt instanceof MotionImageView) {
                ((MotionImageView) childAt).setVolume(volume);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof LayerView)) {
            throw new IllegalArgumentException("Child " + child + " should implement ViewHolder interface");
        }
    }

    /**
     * Deltas accumulate in the Layer, and the view's translation is set from the layer's total.
     * Example: x=100 with dx=5 gives x=105 and translationX=105.
     */
    private void move(float dx, float dy) {
        if (mSelectedView != null) {
            Layer layer = ((LayerView) mSelectedView).getLayer();
            layer.setX(layer.getX() + dx);
            layer.setY(layer.getY() + dy);
            mSelectedView.setTranslationX(layer.getX());
            mSelectedView.setTranslationY(layer.getY());
        }
    }

    /**
     * Scale multiplies: a scale of 2 with a factor of 1.1 becomes 2.2, and both axes stay equal.
     */
    private void scale(float scaleFactor) {
        if (mSelectedView != null) {
            Layer layer = ((LayerView) mSelectedView).getLayer();
            layer.setScale(layer.getScale() * scaleFactor);
            mSelectedView.setScaleX(layer.getScale());
            mSelectedView.setScaleY(layer.getScale());

            // reapply the layer's position
            mSelectedView.setTranslationX(layer.getX());
            mSelectedView.setTranslationY(layer.getY());
        }
    }

    /**
     * Rotation adds the delta in degrees to the layer's angle without wrapping it, so the angle
     * can grow past 360.
     */
    private void rotate(float angleDelta) {
        if (mSelectedView != null) {
            Layer layer = ((LayerView) mSelectedView).getLayer();
            layer.setRotationInDegrees(layer.getRotationInDegrees() + angleDelta);
            mSelectedView.setRotation(layer.getRotationInDegrees());
        }
    }

    /**
     * Select view under {@code (x, y)}
     *
     * @param x of point
     * @param y of point
     * @return {@code true} if view is selected
     */
    private boolean selectBy(float x, float y) {
        // Selection is replaced on every call, so a touch on empty space clears the previous
        // selection.
        mSelectedView = findViewBy(x, y);

        // Draw layers are never selected. They cannot be moved or transformed, and a tap on one
        // counts as a tap on empty space.
        if (mSelectedView != null && ((LayerView) mSelectedView).getLayer().getType() == Layer.Type.DRAW) {
            mSelectedView = null;
        }

        return mSelectedView != null;
    }

    @Nullable
    private View findViewBy(float x, float y) {
        View viewOnPoint = null;
        final int childCount = getChildCount();
        // Goes from the last child to the first, because later children are drawn on top. Where
        // children overlap, the visible one wins.
        for (int index = childCount - 1; index >= 0; index--) {
            final View child = getChildAt(index);
            if (isPointIn(child, x, y)) {
                viewOnPoint = child;
                break;
            }
        }
        return viewOnPoint;
    }

    /**
     * Maps the child's corners through its transform matrix (translation, scale, rotation) and
     * splits the resulting quadrilateral into triangles ABC and ADC. The point is inside if either
     * triangle contains it, which works for rotated and scaled views alike.
     */
    private boolean isPointIn(View view, float x, float y) {
        boolean contains = false;

        final Matrix matrix = view.getMatrix();
        setSourcePoints(view);
        matrix.mapPoints(destPoints, srcPoints);
        pA.x = destPoints[0];
        pA.y = destPoints[1];
        pB.x = destPoints[2];
        pB.y = destPoints[3];
        pC.x = destPoints[4];
        pC.y = destPoints[5];
        pD.x = destPoints[6];
        pD.y = destPoints[7];

        mTmpPoint.set(x, y);
        contains |= MathUtils.pointInTriangle(mTmpPoint, pA, pB, pC);
        contains |= MathUtils.pointInTriangle(mTmpPoint, pA, pD, pC);

        return contains;
    }

    /**
     * Writes the corners clockwise from the top-left, in the child's own unscaled coordinates.
     * Index 9 is never written and stays 0 from the array's creation, so the fifth point is the
     * origin.
     */
    private void setSourcePoints(View view) {
        final int w = view.getWidth();
        final int h = view.getHeight();
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = w;
        srcPoints[3] = 0;
        srcPoints[4] = w;
        srcPoints[5] = h;
        srcPoints[6] = 0;
        srcPoints[7] = h;
        srcPoints[8] = 0;
        srcPoints[8] = 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the border lands on top of every layer.
        super.dispatchDraw(canvas);

        // draw borders above all views
        if (mSelectedView != null) {
            setSourcePoints(mSelectedView);
            matrix.set(mSelectedView.getMatrix());
            matrix.mapPoints(destPoints, srcPoints);
            // drawLines takes pairs of points. Eight floats from offset 0 give the edges A-B and
            // C-D, and eight floats from offset 2 give B-C and D to the fifth point. That fifth
            // point maps to A, which closes the rectangle.
            canvas.drawLines(destPoints, 0, 8, borderPaint);
            canvas.drawLines(destPoints, 2, 8, borderPaint);
        }
    }

    public void editLayer() {
        if (mSelectedView != null && mOnEditLayerListener != null) {
            final LayerView layerView = (LayerView) mSelectedView;
            mOnEditLayerListener.editLayer(layerView.getLayer());
        }
    }

    private void performSingleTapOnEmptySpace() {
        if (mOnSingleTapOnEmptySpaceListener != null) {
            mOnSingleTapOnEmptySpaceListener.onSingleTapOnEmptySpace();
        }
    }

    /**
     * Package-private hook used by addLayer's callback. It does nothing without a listener or
     * while any child is not ready.
     */
    final void notifyChildReady() {
        if (mOnReadyListener != null && isReady()) {
            mOnReadyListener.onReady();
        }
    }

    /**
     * Ready only when every LayerView child reports ready. With no children it returns true.
     */
    public boolean isReady() {
        boolean isMotionViewReady = true;
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            if (child instanceof LayerView) {
                final LayerView layerView = (LayerView) child;
                isMotionViewReady &= layerView.isReady();
            }
        }
        return isMotionViewReady;
    }

    public void refresh() {
        foreachLayerView(LayerView::refresh);
    }

    public interface OnEditLayerListener {
        void editLayer(Layer layer);
    }

    public interface OnSingleTapOnEmptySpaceListener {
        void onSingleTapOnEmptySpace();
    }

    public interface OnReadyListener {
        void onReady();
    }

    private class DoubleTabGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        /**
         * The selection was already set by ContentGestureListener.onDown for this gesture, so a
         * null selection means the tap hit empty space or a draw layer.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            boolean processed = false;

            if (mSelectedView == null) {
                performSingleTapOnEmptySpace();
                processed = true;
            }

            return processed;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            boolean processed = false;

            if (mSelectedView != null) {
                processed = true;
            }

            return processed;
        }

    }

    private class ContentGestureListener implements ContentGestureDetector.GestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            selectBy(event.getX(), event.getY());
            return true;
        }

        @Override
        public boolean onScale(ContentGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            scale(scaleFactor);
            return true;
        }

        @Override
        public boolean onRotate(ContentGestureDetector detector) {
            float rotationDegreesDelta = detector.getRotationDegreesDelta();
            rotate(rotationDegreesDelta);
            return true;
        }

        @Override
        public boolean onMove(ContentGestureDetector detector) {
            float dx = detector.getDx();
            float dy = detector.getDy();
            move(dx, dy);
            return true;
        }

        @Override
        public void onSingleTapConfirmed(MotionEvent event) {
            selectBy(event.getX(), event.getY());
            if (mSelectedView != null) {
                editLayer();
            }
        }

        @Override
        public void endMotion() {
        }
    }

}
