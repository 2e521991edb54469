/*
 * Drives the media picker's library. One of three fetchers is chosen by source, and the view is
 * asked to show an authorization prompt whenever the current fetcher isn't authorized. Once
 * authorized, loadLibrary replaces the view's items with the first page, and onScrolledToTheEnd
 * appends further pages. mContentLoading marks a request in flight so pages aren't fetched twice.
 * login runs the fetcher's authorization and loads the library only on a true result, activity
 * results go to the Facebook fetcher, and destroy disposes both pending subscriptions.
 */
package dating.astory.ui.camera.library;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.FacebookAuthorizationException;

import dating.astory.ui.camera.CameraPresenter;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.Disposable;

public class LibraryPresenter {
    private static final LogManager log = new LogManager("LibraryPresenter");

    private CameraPresenter mCameraPresenter;

    private LibraryView mView;

    private LibrarySource mLibrarySource;

    private DeviceLibraryFetcher mDeviceLibraryFetcher;
    private FacebookLibraryFetcher mFacebookLibraryFetcher;
    private InstagramLibraryFetcher mInstagramLibraryFetcher;
    private LibraryFetcher mCurrentLibraryFetcher;

    private Disposable mContentLoading;
    private Disposable mAuthorization;

    public LibraryPresenter(CameraPresenter cameraPresenter) {
        mDeviceLibraryFetcher = new DeviceLibraryFetcher();
        mFacebookLibraryFetcher = new FacebookLibraryFetcher();
        mInstagramLibraryFetcher = new InstagramLibraryFetcher();
        mCameraPresenter = cameraPresenter;
        // mLibrarySource starts null, so this always selects the device fetcher; no view is
        // attached yet, so no prompt is shown.
        setSource(LibrarySource.DEVICE);
    }

    public void setView(LibraryView view) {
        mView = view;
        // Re-checks authorization now that a view exists, so a prompt skipped during construction
        // is shown.
        onSourceSet();
    }

    public LibraryItemPresenter createItemPresenter() {
        return new LibraryItemPresenter(mCameraPresenter);
    }

    void loadLibrary() {
        if (mCurrentLibraryFetcher.isAuthorized()) {
            mContentLoading = mCurrentLibraryFetcher.getImages().subscribe(items -> {
                mView.setItems(items);
                mContentLoading = null;
            }, error -> {
                log.e("error", error);
                // A Facebook authorization failure sends the user back to the Facebook login
                // prompt.
                if (error instanceof FacebookAuthorizationException) {
                    mView.showAuthFor(LibrarySource.FACEBOOK);
                }
            });
        }
    }

    private void loadMore() {
        if (mCurrentLibraryFetcher.isAuthorized()) {
            mContentLoading = mCurrentLibraryFetcher.getMoreImages().subscribe(items -> {
                mView.addItems(items);
                mContentLoading = null;
            }, error -> {
                log.e("error", error);
                // Clearing the handle on failure lets the next scroll to the end retry.
                mContentLoading = null;
            });
        }
    }

    void onScrolledToTheEnd() {
        // Skips the request while a load is in flight or when the fetcher reports no further
        // pages.
        if (mContentLoading == null && mCurrentLibraryFetcher.hasMore()) {
            loadMore();
        }
    }

    public void setSource(LibrarySource newSource) {
        if (newSource != mLibrarySource) {
            // Cancelling first keeps results from the previous source from reaching the view after
            // the switch.
            cancelLoading();
            mLibrarySource = newSource;

            switch (mLibrarySource) {
                case FACEBOOK:
                    mCurrentLibraryFetcher = mFacebookLibraryFetcher;
                    break;
                case DEVICE:
                    mCurrentLibraryFetcher = mDeviceLibraryFetcher;
                    break;
                case INSTAGRAM:
                    mCurrentLibraryFetcher = mInstagramLibraryFetcher;
                    break;
                default:
                    // Reached only for an enum value that has no case here.
                    throw new UnsupportedOperationException("Mode doesn't implement: " + newSource);
            }

            onSourceSet();
        }
    }

    private void onSourceSet() {
        if (mView != null && !mCurrentLibraryFetcher.isAuthorized()) {
            mView.showAuthFor(mLibrarySource);
        }
    }

    void login(Activity activity) {
            // Only a successful (true) authorization result triggers loading; false results are
            // dropped.
            mAuthorization = mCurrentLibraryFetcher.authorize(activity)
                    .filter(res -> res)
                    .subscribe(res -> loadLibrary());

    }

    void login(Fragment fragment) {
            mAuthorization = mCurrentLibraryFetcher.authorize(fragment)
                    .filter(res -> res)
                    .subscribe(res -> loadLibrary());

    }

    private void cancelLoading() {
        if (mContentLoading != null) {
            mContentLoading.dispose();
            mContentLoading = null;
        }
    }

    private void cancelAuthorization() {
        if (mAuthorization != null) {
            mAuthorization.dispose();
            mAuthorization = null;
        }
    }

    void destroy() {
        cancelLoading();
        cancelAuthorization();
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Facebook fetcher consumes activity results, so for other sources this does
        // nothing.
        if (mCurrentLibraryFetcher instanceof FacebookLibraryFetcher) {
            FacebookLibraryFetcher fetcher = (FacebookLibraryFetcher) mCurrentLibraryFetcher;
            fetcher.handleActivityResult(requestCode, resultCode, data);
        }
    }

}
