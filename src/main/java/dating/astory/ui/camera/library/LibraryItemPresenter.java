package dating.astory.ui.camera.library;

import dating.astory.app.App;
import dating.astory.ui.camera.CameraPresenter;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Drives one library grid cell. Selecting a photo opens it in compose at once; a video is opened
 * only when it fits the 60 second limit of a recorded one, otherwise the cell says it is too long.
 */
public class LibraryItemPresenter {

    private static final LogManager log = new LogManager("LibraryItemPresenter");

    /**
     * Same cap as a video recorded by the camera.
     */
    private static final long MAX_VIDEO_DURATION = 60 * 1000L;

    @Inject AnalyticsManager mAnalyticsManager;

    private final CameraPresenter mCameraPresenter;
    private LibraryItemViewHolder mView;
    private LibraryItem mItem;
    private Disposable mDurationCheck;

    public LibraryItemPresenter(CameraPresenter cameraPresenter) {
        App.get().getUiComponent().inject(this);
        mCameraPresenter = cameraPresenter;
    }

    public void setView(LibraryItemViewHolder view) {
        mView = view;
        if (mItem != null) {
            mView.setLibraryItem(mItem);
        }
    }

    /**
     * A recycled cell gets a new item; a duration check still running for the old one is dropped.
     */
    public void setItem(LibraryItem item) {
        cancelDurationCheck();
        mItem = item;
        if (mView != null) {
            mView.setLibraryItem(item);
        }
    }

    public void selectItem() {
        if (mItem == null) {
            return;
        }
        final LibraryItem item = mItem;
        if (item.isVideo()) {
            cancelDurationCheck();
            mDurationCheck = item.getVideoDuration(App.get()).subscribe(duration -> {
                mDurationCheck = null;
                if (duration > MAX_VIDEO_DURATION) {
                    if (mView != null) {
                        mView.showVideoTooLong();
                    }
                } else {
                    open(item, "add_video");
                }
            }, error -> {
                mDurationCheck = null;
                log.e("selectItem: duration of %s", item.getUri(), error);
            });
        } else {
            open(item, "add_photo");
        }
    }

    private void open(LibraryItem item, String event) {
        mAnalyticsManager.sendEvent(event);
        mCameraPresenter.preview(item.getUri());
    }

    private void cancelDurationCheck() {
        if (mDurationCheck != null) {
            mDurationCheck.dispose();
            mDurationCheck = null;
        }
    }
}
