/*
 * Shows an ImageLayer's photo or video source inside an inflated viewer layout, using a
 * MultiContentView that wraps the photo view, the video view and their root. The view counts as
 * not ready from setImageLayer until the content-loaded callback fires, and at that point the
 * ready listener is called. Once centring has been requested and the content is ready, the next
 * layout scales the view so the source covers its parent, and it writes the sizes and scale into
 * the layer. Lifecycle calls are forwarded to the MultiContentView.
 */
package dating.astory.ui.camera.compose.overlays.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.layer.ImageLayer;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.view.MultiContentView;
import dating.astory.view.TextureVideoView;

import hugo.weaving.DebugLog;

public class MotionImageView extends FrameLayout implements LayerView {

    public MotionImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MotionImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MotionImageView(@NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final View root = LayoutInflater.from(context)
                .inflate(R.layout.viewer_section, this);

        final ImageView photoView = (ImageView) root.findViewById(R.id.photo);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        final TextureVideoView videoView = (TextureVideoView) root.findViewById(R.id.video);
        videoView.setScaleType(TextureVideoView.ScaleType.FIT_CENTER);

        mMultiContentView = new MultiContentView(photoView, videoView, root);
        mMultiContentView.setVideoLooping(true);
        mMultiContentView.setVolume(1.0f);
        // The signature is the time at which this view was built, so views created at different
        // moments get different values.
        mMultiContentView.setSignature(String.valueOf(System.currentTimeMillis()));
        mMultiContentView.setDisableTransformation(true);
        mMultiContentView.setOnContentLoadedListener(duration -> {
            notifyViewReady();
        });
    }

    public void setOnLoadingFailedListener(MultiContentView.OnLoadingFailedListener onLoadingFailedListener) {
        mMultiContentView.setOnLoadingFailedListener(onLoadingFailedListener);
    }

    public void setVolume(final float volume) {
        mMultiContentView.setVolume(volume);
    }

    @DebugLog
    public void setImageLayer(@NonNull ImageLayer imageLayer) {
        mImageLayer = imageLayer;
        // Stays false until the new source reports that it has loaded, so isReady and centring
        // both wait for it.
        mIsReady = false;
        updateView();
    }

    @Override
    public Layer getLayer() {
        return mImageLayer;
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
        return mIsReady;
    }

    @Override
    public void refresh() {
        updateView();
    }

    @Override
    public void resume() {
        // The content view is resumed before the video starts; pause does the same two steps in
        // reverse order.
        mMultiContentView.resume();
        mMultiContentView.startVideo();
    }

    @Override
    public void pause() {
        mMultiContentView.pauseVideo();
        mMultiContentView.pause();
    }

    @Override
    public void destroy() {
        mMultiContentView.destroy();
    }

    private void notifyViewReady() {
        mIsReady = true;
        if (getWidth() != 0 && getHeight() != 0 && mImageLayer.isNeedToBeCentred()) {
        }

        if (mOnReadyListener != null) {
            mOnReadyListener.onReady();
        }
    }

    private void updateView() {
        mMultiContentView.setFilePath(mImageLayer.getSource());
    }

    private ImageLayer mImageLayer;
    private MultiContentView mMultiContentView;
    private boolean mIsReady;
    private boolean mNeedBeCentred;
    private MotionView.OnReadyListener mOnReadyListener;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centring needs the loaded source's width and height, so it waits for readiness as well
        // as for the request; clearing the flag afterwards makes it happen only once.
        if (mNeedBeCentred && mIsReady) {
            centerCrop();
        }
    }

    private void centerCrop() {
        // The parent's size is the area to cover. The source is first fitted inside it, then
        // enlarged by unfitScale until it also fills the other side.
        final View cameraView = (View) getParent();
        final int srcWidth = mMultiContentView.getSourceWidth();
        final int srcHeight = mMultiContentView.getSourceHeight();
        final int cropWidth = cameraView.getWidth();
        final int cropHeight = cameraView.getHeight();

        final float srcAspectRatio = (srcWidth * 1.0f / srcHeight);
        final float videoAspectRatio = (cropWidth * 1.0f / cropHeight);

        float scale = 0f;
        float unfitScale = 0f;
        // Example: a 1920x1080 source in a 1080x1920 parent gives ratios of about 1.78 and 0.56.
        // This branch fits the width with scale 0.5625 (1080x607), and unfitScale of about 3.16
        // stretches 607 to about 1920, filling the height. A 1080x1920 source in a 1080x1080
        // parent takes the else branch: it is fitted to 607x1080, then scaled by about 1.78 to
        // fill the width.
        if (srcAspectRatio > videoAspectRatio) {
            scale = cropWidth * 1.0f / srcWidth;
            unfitScale = srcAspectRatio / videoAspectRatio;
        } else {
            scale = cropHeight * 1.0f / srcHeight;
            unfitScale = videoAspectRatio / srcAspectRatio;
        }

        mImageLayer.setViewWidth(cropWidth);
        mImageLayer.setViewHeight(cropHeight);
        mImageLayer.setOriginalWidth((int) (srcWidth * scale));
        mImageLayer.setOriginalHeight((int) (srcHeight * scale));
        // The cover scale is also stored as the layer's minimum scale. The view's own scale and
        // translation are then read back from the layer.
        mImageLayer.setMinScale(unfitScale);

        mImageLayer.setScale(unfitScale);
        setScaleY(mImageLayer.getScale());
        setScaleX(mImageLayer.getScale());
        setTranslationX(mImageLayer.getX());
        setTranslationY(mImageLayer.getY());
        mNeedBeCentred = false;
    }
}
