/*
 * Loads the user's Instagram media page by page as library items, using a token read from Storage,
 * and shows the Instagram login screen. mNextMaxId holds the paging state: getImages clears it,
 * each response overwrites it, and hasMore reads it. isAuthorized only checks that a stored token
 * exists. authorize opens the login presenter and emits true or false from its success and failure
 * listeners.
 */
package dating.astory.ui.camera.library;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dating.astory.app.App;
import dating.astory.model.instagram.InstagramPhoto;
import dating.astory.model.instagram.InstagramPhotosResponse;
import dating.astory.network.Api;
import dating.astory.network.request.GetInstagramPhotosRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.social.instagram.InstagramLogin;
import dating.astory.ui.social.instagram.InstagramLoginPresenter;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InstagramLibraryFetcher implements LibraryFetcher {

    private static final LogManager log = new LogManager("FacebookLibrary");

    @Inject
    Api mApi;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    Storage mStorage;
    @Inject
    InstagramLogin mInstagramLogin;

    /**
     * Max id for the next page; null asks for the first page and, after a response, means no more
     * pages.
     */
    private String mNextMaxId;

    InstagramLibraryFetcher() {
        App.get().getUiComponent().inject(this);
    }

    @Override
    public Observable<List<LibraryItem>> getImages() {
        mNextMaxId = null;
        return getImagesInternal();
    }

    @Override
    public Observable<List<LibraryItem>> getMoreImages() {
        return getImagesInternal();
    }

    private Observable<List<LibraryItem>> getImagesInternal() {
        // The request is sent with whatever token Storage holds, with no local token check first.
        PublishSubject<List<LibraryItem>> result = PublishSubject.create();
        GetInstagramPhotosRequest.create()
                .instagramToken(mStorage.getInsatgramToken())
                .nextMaxId(mNextMaxId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onError(error -> {
                    log.e("error: ", error);
                    // The failure reaches subscribers as a plain Exception whose message is the
                    // error's string form.
                    result.onError(new Exception(String.valueOf(error)));
                })
                .onResult(response -> result.onNext(handleResponse(response)))
                .build().send();
        return result;
    }

    @Override
    public boolean hasMore() {
        return mNextMaxId != null;
    }

    @Override
    public boolean isAuthorized() {
        return mStorage.getInsatgramToken() != null;
    }

    @Override
    public Observable<Boolean> authorize(Activity activity) {
        PublishSubject<Boolean> publishSubject = PublishSubject.create();
        InstagramLoginPresenter presenter = mInstagramLogin.showLogin(activity);
        presenter.setOnLoginSuccessListener(() -> publishSubject.onNext(true));
        presenter.setOnLoginFailedListener(() -> publishSubject.onNext(false));
        return publishSubject;
    }

    @Override
    public Observable<Boolean> authorize(Fragment fragment) {
        // Delegates to the activity-based login using the fragment's host activity.
        return authorize(fragment.getActivity());
    }

    private List<LibraryItem> handleResponse(InstagramPhotosResponse response) {
        // The pagination block must be present; its next max id may be null, which ends paging.
        mNextMaxId = response.getPagination().getNextMaxId();
        List<LibraryItem> items = new ArrayList<>(response.getPhotos().size());
        for (InstagramPhoto photo : response.getPhotos()) {
            String uri;
            // A "video" entry uses the standard-resolution video URL and is flagged as video,
            // while its thumbnail still comes from images, so video entries need both blocks.
            if ("video".equals(photo.getType())) {
                uri = photo.getVideos().getStandardResolution().getUrl();
            } else {
                uri = photo.getImages().getStandartResolution().getUrl();
            }
            LibraryItem item = LibraryItem.create()
                    .sourceType(LibrarySource.INSTAGRAM)
                    .thumbnailUri(photo.getImages().getThumbnail().getUrl())
                    .setVideo("video".equals(photo.getType()))
                    .uri(uri)
                    .build();
            items.add(item);
        }
        return items;
    }
}
