/*
 * Turns a composed post into an MP4 video. The ImageLayer is taken out of the content, and the
 * remaining layers are drawn by Renderer into one overlay bitmap. VideoProcessing then burns that
 * bitmap onto the layer's source video. After the overlay is drawn, the source is fetched,
 * downloading it if remote, and compressed on an io thread. The result or error is delivered on
 * the main thread. Both listeners must be set before render(), because they are called without
 * checks.
 */
package dating.astory.ui.camera.compose.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import dating.astory.app.App;
import dating.astory.manager.DownloadManager;
import dating.astory.model.util.TempFile;
import dating.astory.ui.camera.compose.ComposeContent;
import dating.astory.ui.camera.compose.overlays.layer.ImageLayer;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.processing.video.CompressException;
import dating.astory.ui.camera.compose.processing.video.OverlayLayout;
import dating.astory.ui.camera.compose.processing.video.VideoProcessing;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class VideoPostRenderer implements PostRenderer {
    private Context mContext;
    private Renderer mRenderer;
    private ComposeContent mContent;
    private OnRenderingFinishedListener mListener;
    private OnRenderingFailedListener mFailedListener;
    private ImageLayer mVideoLayer;
    /**
     * Created once in the constructor, so every render writes the same file, and that file is what
     * the finished listener receives.
     */
    private TempFile mOutputFile;
    /**
     * Set only when the source is remote; renderVideo deletes it after compression.
     */
    private TempFile mDownloadedFile;

    VideoPostRenderer(Context context, ComposeContent content) {
        mContext = context;
        mContent = excludeVideoLayer(content);
        mOutputFile = new TempFile(context, "output", "mp4");

        // The overlay is drawn at the post's display size; at ARGB_8888 a 1080x1920 bitmap takes
        // 1080*1920*4 = 8,294,400 bytes.
        Bitmap outputBitmap = Bitmap.createBitmap(
                mContent.getDisplayWidth(),
                mContent.getDisplayHeight(),
                Bitmap.Config.ARGB_8888);

        OverlayLayout postLayout = new OverlayLayout(context, mContent);

        mRenderer = Renderer.create()
                .setContext(context)
                .outputBitmap(outputBitmap)
                .renderingLayout(postLayout)
                .onFinish(bitmap -> onOverlayRenderingFinished(bitmap))
                .build();
    }

    private ComposeContent excludeVideoLayer(ComposeContent content) {
        List<Layer> list = content.getLayerList();
        List<Layer> newList = new ArrayList<>();

        // Every ImageLayer is dropped from the overlay list; if there are several, the last one
        // becomes the video layer.
        for (Layer layer : list) {
            if (layer instanceof ImageLayer) {
                mVideoLayer = (ImageLayer) layer;
            } else {
                newList.add(layer);
            }
        }

        // Content with no ImageLayer is rejected when the renderer is constructed.
        if (mVideoLayer == null) {
            throw new IllegalArgumentException("content should contain video layer");
        }

        return ComposeContent.create(content)
                .layerList(newList)
                .build();
    }

    @Override
    public void render() {
        mRenderer.render();
    }

    @Override
    public void setOnRenderingFinishedListener(OnRenderingFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnRenderingFailedListener(OnRenderingFailedListener listener) {
        mFailedListener = listener;
    }

    final void onOverlayRenderingFinished(Bitmap bitmap) {
        // fromCallable routes an IOException from downloading to the failure listener.
        Observable
                .fromCallable(() -> saveToDeviceIfNeeded(mVideoLayer.getSource()))
                .map(t -> renderVideo(bitmap, t.getFile()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        file -> mListener.onRenderingFinished(file),
                        error -> mFailedListener.onRenderingFailed(error));
    }

    private TempFile saveToDeviceIfNeeded(String fileUrl) throws IOException {
        Uri videoUri = Uri.parse(fileUrl);
        TempFile outputFile;

        // The "http" and "https" schemes both pass this check; a plain file path has a null scheme
        // and is used in place.
        if (videoUri.getScheme() != null && videoUri.getScheme().startsWith("http")) {
            mDownloadedFile = new TempFile(mContext, "downloaded", "mp4");
            DownloadManager downloadManager = App.getAppComponent().getDownloadManager();
            downloadManager.downloadSync(fileUrl, mDownloadedFile.getFile());
            outputFile = mDownloadedFile;
        } else {
            // Only mDownloadedFile is removed in renderVideo, so this local source file is kept.
            outputFile = new TempFile(fileUrl);
        }

        return outputFile;
    }

    // returns output video file
    private TempFile renderVideo(Bitmap bitmap, File file) {
        VideoProcessing videoProcessing = new VideoProcessing.Builder()
                .inputFile(file)
                .outputFile(mOutputFile.getPath())
                .dstWidth(bitmap.getWidth())
                .dstHeight(bitmap.getHeight())
                .overlay(bitmap)
                .scale(mVideoLayer.getScale(), mVideoLayer.getScale())
                .coordinates(mVideoLayer.getX(), mVideoLayer.getY())
                .isMute(mContent.isMute())
                .build();

        try {
            videoProcessing.compress();
        } catch (CompressException e) {
            // Wrapping it in an unchecked exception lets the failure leave the map step and reach
            // onRenderingFailed.
            throw new RuntimeException(e);
        } finally {
            // The downloaded copy is removed whether compression succeeds or fails.
            if (mDownloadedFile != null) {
                mDownloadedFile.remove();
            }
        }

        return mOutputFile;
    }
}
