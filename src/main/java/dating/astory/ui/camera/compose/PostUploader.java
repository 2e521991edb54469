/*
 * Publishes composed content as a post in three stages: a renderer turns ComposeContent into a
 * temp file, UploadRequest uploads that file, and PostPostRequest creates the post from the
 * returned URL. Each request reports through the progress, error and result callbacks set with the
 * chained setters. The rendered file, the post type and the uploaded URL are kept between calls,
 * so calling upload() again after a failure resumes at the stage that failed rather than redoing
 * finished ones. Dependencies are injected in the constructor; destroy() cancels requests and
 * removeTmpFiles() deletes the temp files.
 */
package dating.astory.ui.camera.compose;

import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.model.error.Error;
import dating.astory.model.error.internal.UnsupportedMimeTypeException;
import dating.astory.model.post.MediaUri;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostRequestBody;
import dating.astory.model.post.PostResponse;
import dating.astory.model.upload.UploadedUrl;
import dating.astory.model.util.TempFile;
import dating.astory.network.Api;
import dating.astory.network.request.PostPostRequest;
import dating.astory.network.request.UploadRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.camera.compose.processing.PostRenderer;
import dating.astory.ui.camera.compose.processing.PostRendererFactory;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.inject.Inject;

public class PostUploader {

    private static final LogManager log = new LogManager("PostUploader");

    /**
     * Source for rendering and for the question id and permanence flag read when the post request
     * is built.
     */
    private ComposeContent mComposeContent;
    /**
     * Set in uploadContent from the file's media type, so it is already known when postPost builds
     * the request body.
     */
    private String mPostType;
    /**
     * Non-null only after a successful upload; upload() then goes straight to creating the post.
     */
    private String mUploadedUrl;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Handles of the current upload and post requests, kept so a new send or destroy() can dispose
     * the previous one.
     */
    private Disposable mUploadRequest;
    private Disposable mPostRequest;

    /**
     * Rendered output, kept so a retry can re-upload it without rendering again.
     */
    private TempFile mPreparedFile;

    /**
     * The four callbacks are optional; each helper below checks for null before calling its
     * callback.
     */
    private Action mProgressStartedAction;

    private Action mProgressEndedAction;

    private Consumer<Error> mErrorConsumer;

    private Consumer<Post> mResultConsumer;

    @Inject App mContext;

    @Inject Api mApi;

    @Inject Storage mStorage;

    @Inject ErrorHandlerProvider mErrorHandlerProvider;

    /**
     * Injection runs here, so mApi, mStorage and mErrorHandlerProvider are set before any stage
     * can use them.
     */
    public PostUploader(ComposeContent composeContent) {
        mComposeContent = composeContent;

        App.get().getUiComponent().inject(this);
    }

    // Resumes from the furthest step already completed: post, upload or render.
    public void upload() {
        // mUploadedUrl is only set after uploadContent has already set mPostType, so the post body
        // has both values.
        if (mUploadedUrl != null) {
            postPost();
        } else if (mPreparedFile != null) {
            uploadContent(mPreparedFile);
        } else {
            preparePosting();
        }
    }

    /**
     * Cancels pending work but keeps mPreparedFile and mUploadedUrl, so the finished stages are
     * not lost.
     */
    public void destroy() {
        mDisposables.clear();

        if (mUploadRequest != null) {
            mUploadRequest.dispose();
            mUploadRequest = null;
        }

        if (mPostRequest != null) {
            mPostRequest.dispose();
            mPostRequest = null;
        }
    }

    /**
     * Each setter replaces any earlier callback and returns this, so the setters can be chained
     * before upload().
     */
    public PostUploader onProgressStarted(Action onProgressStartedAction) {
        mProgressStartedAction = onProgressStartedAction;

        return this;
    }

    public PostUploader onProgressEnded(Action onProgressEndedAction) {
        mProgressEndedAction = onProgressEndedAction;

        return this;
    }

    public PostUploader onError(@NonNull Consumer<Error> errorConsumer) {
        mErrorConsumer = errorConsumer;

        return this;
    }

    public PostUploader onResult(@NonNull Consumer<Post> resultConsumer) {
        mResultConsumer = resultConsumer;

        return this;
    }

    final void showProgress() throws Exception {
        if (mProgressStartedAction != null) {mProgressStartedAction.run();}
    }

    final void hideProgress() throws Exception {
        if (mProgressEndedAction != null) {mProgressEndedAction.run();}
    }

    final void showError(Error error) throws Exception {
        if (mErrorConsumer != null) {mErrorConsumer.accept(error);}
    }

    /**
     * The URL must be stored before postPost, which reads the field rather than taking a
     * parameter.
     */
    final void onUploaded(UploadedUrl uploadedUrl) throws Exception {
        mUploadedUrl = uploadedUrl.url;

        postPost();
    }

    final void sendResponse(PostResponse response) throws Exception {
        if (mResultConsumer != null) {mResultConsumer.accept(response.post);}
    }

    private void preparePosting() {
        render();
    }

    /**
     * Exceptions thrown while creating or starting the renderer are reported with their own
     * message; failures reported later arrive through onRenderingFailed with a fixed message. An
     * exception thrown by the error callback itself is dropped.
     */
    private void render() {
        try {
            PostRendererFactory factory = new PostRendererFactory(App.get());
            PostRenderer renderer = factory.createRenderer(mComposeContent);
            renderer.setOnRenderingFinishedListener(file -> onRenderingComplete(file));
            renderer.setOnRenderingFailedListener(e -> onRenderingFailed(e));
            renderer.render();
        } catch (Exception e) {
            log.w("Error while rendering", e);

            try {
                showError(new Error("Client_INNER_ERROR", e.getMessage()));
            } catch (Exception ex) {}
        }
    }

    /**
     * Stores the file before uploading, so if the upload fails, the next upload() reuses this
     * file.
     */
    final void onRenderingComplete(TempFile file) {
        log.d("rendering complete: %s", file);

        mPreparedFile = file;
        uploadContent(file);
    }

    final void onRenderingFailed(Throwable throwable) {
        log.w("onRenderingFailed", throwable);

        try {
            showError(new Error("Client_INNER_ERROR", "Something went wrong"));
        } catch (Exception e) {
            log.e("WTF! showError failed in onRenderingFailed", e);
        }
    }

    /**
     * Disposing the previous handle first means at most one upload is in flight and held by this
     * object.
     */
    private void uploadContent(TempFile file) {
        if (mUploadRequest != null) {
            mUploadRequest.dispose();
            mUploadRequest = null;
        }

        MediaUri uri = new MediaUri(file.getPath());
        String mimeType = uri.getMimeType();
        // getPostType throws for anything other than a photo or a video, so this method exits
        // before any request is sent.
        mPostType = getPostType(uri);

        mUploadRequest = (UploadRequest.create()
                .filePath(file.getPath())
                .mimeType(mimeType)
                .type("post")
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(() -> showProgress())
                .onProgressEnd(() -> hideProgress())
                .onError(o -> showError(o))
                .onResult(o -> onUploaded(o))
                .build()).send();
    }

    /**
     * Maps the URI's media type to the post type string; for example, a PHOTO URI gives "photo"
     * and a VIDEO URI gives "video".
     */
    private String getPostType(MediaUri uri) {
        String ret;

        switch (uri.getType()) {
            case PHOTO:
                ret = "photo";
                break;
            case VIDEO:
                ret = "video";
                break;
            default:
                throw new UnsupportedMimeTypeException(uri.getMimeType() + " for " + uri.getPath());
        }

        return ret;
    }

    /**
     * Uses the same dispose-then-send pattern as uploadContent; the question id and permanence
     * flag are read from mComposeContent each time it is sent.
     */
    private void postPost() {
        if (mPostRequest != null) {
            mPostRequest.dispose();
            mPostRequest = null;
        }

        mPostRequest = (PostPostRequest.create()
                .body(PostRequestBody.create()
                        .type(mPostType)
                        .url(mUploadedUrl)
                        .questionId(mComposeContent.getQuestionId())
                        .isPermanent(mComposeContent.isPermanent())
                        .build())
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(() -> showProgress())
                .onProgressEnd(() -> hideProgress())
                .onError(o -> showError(o))
                .onResult(o -> sendResponse(o))
                .build()).send();
    }

    /**
     * Deletes both the original input file and the rendered file; the caller decides when,
     * separately from destroy().
     */
    public void removeTmpFiles() {
        if (mComposeContent != null) {
            mComposeContent.getInputFile().remove();
        }

        if (mPreparedFile != null) {
            mPreparedFile.remove();
        }
    }

    /**
     * Copies the whole file through a channel transfer from offset 0 to the source size. The
     * nested finally blocks close the output stream and then the input stream, and the input
     * stream is still closed if opening dst fails.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        try {
            FileOutputStream outStream = new FileOutputStream(dst);
            try {
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                outStream.close();
            }
        } finally {
            inStream.close();
        }
    }
}
