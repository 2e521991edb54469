/*
 * Draws a BaseRenderingLayout off-screen into a bitmap the caller supplies, then hands that same
 * bitmap to a RenderingListener. The Builder collects the bitmap, context, layout and listener.
 * render() attaches the layout to a new FrameLayout sized to the bitmap and runs layout passes. It
 * then either draws at once or waits for the layout's loading callback. With no layout, the bitmap
 * is passed back untouched.
 */
package dating.astory.ui.camera.compose.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import dating.astory.util.log.LogManager;

/**
 * Utility class for rendering posts into images.
 */
class Renderer {
    private static final LogManager log = new LogManager("Renderer");
    private Bitmap mBitmap;
    private Context mContext;
    /**
     * Optional: when it is null, render() skips drawing and returns the output bitmap as given.
     */
    private BaseRenderingLayout mRenderingLayout;
    private RenderingListener mRenderingListener;

    private Renderer(Builder builder) {
        mBitmap = builder.mOutputBitmap;
        mContext = builder.mContext;
        mRenderingLayout = builder.mRenderingLayout;
        mRenderingListener = builder.mRenderingListener;
    }

    /**
     * Render builded content into bitmap and notify listener in process finish.
     */
    void render() {
        // The listener is called without a null check here and in finishRendering, so onFinish
        // must be set before render().
        if (mRenderingLayout == null) {
            mRenderingListener.onRenderingFinished(mBitmap);
        } else {
            final int width = mBitmap.getWidth();
            final int height = mBitmap.getHeight();

            log.v("renderToBitmap: %dx%d", width, height);

            // The layout gets a detached FrameLayout parent sized from the output bitmap, so a
            // 1080x1920 bitmap yields a 1080x1920 layout.
            FrameLayout root = new FrameLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            mRenderingLayout.setLayoutParams(params);
            root.addView(mRenderingLayout);

            root.measure(width, height);
            root.layout(0, 0, width, height);

            // Global-layout callbacks are fired by hand because this tree is attached to no
            // window; the second measure and layout below pick up any size changes those callbacks
            // make.
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            mRenderingLayout.getViewTreeObserver().dispatchOnGlobalLayout();

            root.measure(width, height);
            root.layout(0, 0, width, height);
            root.layout(0, 0, width, height);

            // If we need to wait for resources we will setup listener in async layout.
            mRenderingLayout.updateView();

            // Drawing is deferred only when the layout loads asynchronously and has not finished
            // loading yet.
            boolean asyncAndLoading = mRenderingLayout.isAsync()
                    && !mRenderingLayout.isLoadingFinished();

            if (asyncAndLoading) {
                mRenderingLayout.setLoadingListener(() -> finishRendering(root, mBitmap, mRenderingListener));
            } else {
                finishRendering(root, mBitmap, mRenderingListener);
            }
        }
    }

    private static void finishRendering(@NonNull FrameLayout root,
                                        @NonNull Bitmap bitmap,
                                        @NonNull RenderingListener listener) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Lays out again because loading may have changed content sizes since render() measured.
        root.measure(width, height);
        root.layout(0, 0, width, height);
        root.measure(width, height);
        root.layout(0, 0, width, height);
        root.layout(0, 0, width, height);

        // Draws straight into the output bitmap, so the listener receives the very object passed
        // to outputBitmap().
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        listener.onRenderingFinished(bitmap);
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Listener that will be triggered when process of rendering will be finished
     */
    interface RenderingListener {
        void onRenderingFinished(Bitmap bitmap);
    }

    /**
     * This is builder for collecting required
     * data for feature rendering layers into bitmap.
     */
    public static class Builder {
        Context mContext;
        RenderingListener mRenderingListener;
        Bitmap mOutputBitmap;
        BaseRenderingLayout mRenderingLayout;

        private Builder() {
        }

        public Builder onFinish(RenderingListener renderingListener) {
            this.mRenderingListener = renderingListener;
            return this;
        }

        /**
         * Stores the application context rather than the one given; a null argument fails here,
         * before build().
         */
        public Builder setContext(Context context) {
            this.mContext = context.getApplicationContext();
            return this;
        }

        public Builder outputBitmap(Bitmap bitmap) {
            this.mOutputBitmap = bitmap;
            return this;
        }

        public Builder renderingLayout(BaseRenderingLayout renderingLayout) {
            this.mRenderingLayout = renderingLayout;
            return this;
        }

        /**
         * Only the bitmap and the context are checked; the layout may be null and the listener is
         * not checked.
         */
        public Renderer build() {
            if (mOutputBitmap == null) {
                throw new NullPointerException("Bitmap is null");
            }

            if (mContext == null) {
                throw new NullPointerException("Context is null");
            }

            return new Renderer(this);
        }
    }

}
