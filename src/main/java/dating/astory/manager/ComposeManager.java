/*
 * Uploads composed posts one at a time: post() starts a PostUploader if none is active and
 * otherwise queues the content. On success the post is emitted on the new-post stream, then the
 * next queued item starts or ComposeService is stopped. On failure the uploader is kept, so
 * retry() can run it again, while cancel() drops it and moves on to the queue.
 */
package dating.astory.manager;

import android.content.Context;

import dating.astory.app.App;
import dating.astory.model.error.Error;
import dating.astory.model.post.Post;
import dating.astory.service.ComposeService;
import dating.astory.ui.camera.compose.ComposeContent;
import dating.astory.ui.camera.compose.PostUploader;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.LinkedList;
import java.util.Queue;

public class ComposeManager {

    private static final LogManager log = new LogManager("ComposeManager");

    private Context mContext;
    /**
     * Holds content posted while an upload is running; finishUploading drains it in first-in,
     * first-out order.
     */
    private Queue<ComposeContent> mQueue = new LinkedList<>();
    /**
     * Non-null exactly while an upload is running or has failed and waits for retry or cancel;
     * this is what keeps uploads to one at a time.
     */
    private PostUploader mPostUploader;
    private Subject<Post> mNewPostSubject = PublishSubject.create();

    ComposeManager(App app) {
        mContext = app;
    }

    public void post(ComposeContent composeContent) {
        upload(composeContent);
    }

    public Observable<Post> observerNewPost() {
        return mNewPostSubject;
    }

    private void upload(ComposeContent content) {
        if (mPostUploader != null) {
            mQueue.add(content);
            log.w("Prev post uploader doesn't finish process");
        } else {
            showUploadingProcess();
            mPostUploader = new PostUploader(content)
                    .onError(this::onError)
                    .onResult(this::onSuccess);
            mPostUploader.upload();
        }
    }

    private void showUploadingProcess() {
        ComposeService.start(mContext);
    }

    private void hideUploadingProcess() {
        ComposeService.stop(mContext);
    }

    private void showError() {
        ComposeService.showError(mContext);
    }

    /**
     * Leaves mPostUploader set, so later posts keep queueing until retry() or cancel() is called.
     */
    final void onError(Error error) {
        showError();
    }

    final void onSuccess(Post post) {
        mNewPostSubject.onNext(post);
        finishUploading();
    }

    public void retry() {
        if (mPostUploader != null) {
            showUploadingProcess();
            mPostUploader.upload();
        } else {
            log.w("Something went wrong");
        }
    }

    public void cancel() {
        finishUploading();
    }

    /**
     * The uploader is cleared before polling, so the upload() call starts the polled item instead
     * of queueing it again; with two items queued, each success starts the next until the queue is
     * empty.
     */
    private void finishUploading() {
        destroyUploader();

        if (mQueue.isEmpty()) {
            hideUploadingProcess();
        } else {
            upload(mQueue.poll());
        }
    }

    private void destroyUploader() {
        if (mPostUploader != null) {
            mPostUploader.removeTmpFiles();
            mPostUploader.destroy();
            mPostUploader = null;
        }
    }

}
