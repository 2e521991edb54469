/*
 * Renders a photo composition to a JPEG temp file. The constructor builds an ARGB bitmap at the
 * content's display size and a PostLayout, then gives both to a Renderer whose finish callback
 * passes the drawn bitmap to onFinished. Compression and the file write run on the io scheduler,
 * and the file or the error is delivered on the main thread. Both listeners are read only when a
 * callback fires, so they must be set before render is called.
 */
package dating.astory.ui.camera.compose.processing;

import android.content.Context;
import android.graphics.Bitmap;

import dating.astory.model.util.TempFile;
import dating.astory.ui.camera.compose.ComposeContent;
import dating.astory.util.IOUtils;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.IOException;

class BitmapPostRenderer implements PostRenderer {
    private static final LogManager log = new LogManager("BitmapPostRenderer");
    /**
     * JPEG quality on the 0–100 scale passed to Bitmap.compress.
     */
    private static final int BITMAP_QUALITY = 60;
    private TempFile mOutputFile;
    private Renderer mRenderer;
    private PostRenderer.OnRenderingFinishedListener mListener;
    private PostRenderer.OnRenderingFailedListener mFailedListener;

    BitmapPostRenderer(Context context, ComposeContent content) {
        context.getCacheDir();
        mOutputFile = new TempFile(context, "output", "jpg");
        // ARGB_8888 takes four bytes per pixel, e.g. 1080 by 1920 needs about 8.3 MB.
        Bitmap outputBitmap = Bitmap.createBitmap(content.getDisplayWidth(), content.getDisplayHeight(), Bitmap.Config.ARGB_8888);
        // A content loading failure in the layout is reported to the failed listener as an
        // IOException.
        PostLayout postLayout = new PostLayout(context, content,
                () -> mFailedListener.onRenderingFailed(new IOException("The content could not be loaded")));

        mRenderer = Renderer.create().setContext(context).outputBitmap(outputBitmap).renderingLayout(postLayout).onFinish(bitmap -> onFinished(bitmap)).build();
    }

    @Override
    public void render() {
        mRenderer.render();
    }

    @Override
    public void setOnRenderingFinishedListener(PostRenderer.OnRenderingFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnRenderingFailedListener(PostRenderer.OnRenderingFailedListener listener) {
        mFailedListener = listener;
    }

    final void onFinished(Bitmap bitmap) {
        saveBitmapToStorage(bitmap);
    }

    private void saveBitmapToStorage(Bitmap bitmap) {
        // The callable returns the temp file; exceptions from opening the stream or compressing
        // reach the error consumer wrapped in an IOException, and the finally block closes the
        // stream in both cases.
        Observable.fromCallable(() -> {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mOutputFile.getFile());
                bitmap.compress(Bitmap.CompressFormat.JPEG, BITMAP_QUALITY, fos);
            } finally {
                IOUtils.closeQuietly(fos);
            }
            return mOutputFile;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> mListener.onRenderingFinished(file),
                throwable -> mFailedListener.onRenderingFailed(new IOException("The output file could not be written", throwable)));
    }
}
