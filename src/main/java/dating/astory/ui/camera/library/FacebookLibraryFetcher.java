/*
 * Loads the signed-in user's Facebook photos page by page as library items and runs the Facebook
 * login that those requests need. Paging state lives in mNextCursor: getImages clears it, each
 * response replaces it, and hasMore reads it, so getMoreImages continues from the last page
 * received. Login starts in authorize, which makes a new callback manager and result subject. The
 * host must pass activity results to handleActivityResult so the SDK can call onSuccess, onCancel
 * or onError, which emit true or false on that subject. Photo requests need a current access token
 * and fail without one.
 */
package dating.astory.ui.camera.library;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import dating.astory.app.App;
import dating.astory.model.facebook.FacebookImage;
import dating.astory.model.facebook.FacebookPhoto;
import dating.astory.model.facebook.FacebookPhotosResponse;
import dating.astory.network.Api;
import dating.astory.network.request.GetFacebookPhotosRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FacebookLibraryFetcher implements LibraryFetcher, FacebookCallback<LoginResult> {

    private static final LogManager log = new LogManager("FacebookLibrary");

    @Inject
    Api mApi;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    Storage mStorage;

    private static final List<String> PERMISSIONS = Arrays.asList(
            "email", "public_profile", "user_about_me", "user_birthday", "user_photos",
            "user_friends", "user_work_history", "user_education_history");

    private CallbackManager mCallbackManager;
    /**
     * Replaced on every authorize call, so login callbacks reach only the most recent caller; the
     * null checks in the callbacks cover results that arrive before any authorize.
     */
    private PublishSubject<Boolean> mFacebookLoginSubject;
    /**
     * Cursor sent with the next photo request; null asks for the first page before a request and
     * means no further page after a response.
     */
    private String mNextCursor;

    FacebookLibraryFetcher() {
        // The UI component fills the @Inject fields here, so they are set before any other method
        // can run.
        App.get().getUiComponent().inject(this);
    }

    @Override
    public Observable<List<LibraryItem>> getImages() {
        // Clearing the cursor makes this request start again from the first page instead of
        // continuing the previous listing.
        mNextCursor = null;
        return getImagesInternal();
    }

    @Override
    public Observable<List<LibraryItem>> getMoreImages() {
        return getImagesInternal();
    }

    private Observable<List<LibraryItem>> getImagesInternal() {
        Observable<List<LibraryItem>> observable;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            // Without a token no request is sent and subscribers get the error at once; catching
            // FacebookAuthorizationException is the caller's signal to run authorize.
            observable = Observable.error(new FacebookAuthorizationException());
        } else {
            // A PublishSubject delivers only to observers subscribed when a value is emitted, and
            // this one gets onNext for the page but is never completed.
            PublishSubject<List<LibraryItem>> subject = PublishSubject.create();
            observable = subject;
            GetFacebookPhotosRequest.create()
                    .facebookToken(accessToken.getToken())
                    .nextCursor(mNextCursor)
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onError(error -> subject.onError(new FacebookAuthorizationException(error.getMessage())))
                    .onResult(response -> subject.onNext(handleResponse(response)))
                    .build().send();
        }
        return observable;
    }

    @Override
    public boolean hasMore() {
        return mNextCursor != null;
    }

    @Override
    public boolean isAuthorized() {
        return true;
    }

    @Override
    public Observable<Boolean> authorize(Activity activity) {
        mFacebookLoginSubject = PublishSubject.create();
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
        // Logging out before logging in makes the SDK run a new login that asks for all of
        // PERMISSIONS, even when a token already exists.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS);
        return mFacebookLoginSubject;
    }

    @Override
    public Observable<Boolean> authorize(Fragment fragment) {
        mFacebookLoginSubject = PublishSubject.create();
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(fragment, PERMISSIONS);
        return mFacebookLoginSubject;
    }

    private List<LibraryItem> handleResponse(FacebookPhotosResponse response) {
        // A response without a paging block is treated as the last page; otherwise the "after"
        // cursor becomes the next request's cursor.
        if (response.getPaging() == null) {
            mNextCursor = null;
        } else {
            mNextCursor = response.getPaging().getCursors().getAfter();
        }
        List<LibraryItem> items = new ArrayList<>(response.getPhotos().size());
        for (FacebookPhoto photo : response.getPhotos()) {
            LibraryItem item = LibraryItem.create()
                    .sourceType(LibrarySource.FACEBOOK)
                    .id(photo.getId())
                    .thumbnailUri(photo.getPicture())
                    .setVideo(false)
                    .uri(findLargestImage(photo))
                    .build();
            items.add(item);
        }
        return items;
    }

    private String findLargestImage(FacebookPhoto photo) {
        // Requires at least one image per photo. Images are compared by area with a strict
        // greater-than: 640x480 (307200) beats 480x600 (288000), and on equal areas the earlier
        // image is kept.
        FacebookImage largest = photo.getImages().get(0);
        for (FacebookImage image : photo.getImages()) {
            if (image.getWidth() * image.getHeight() > largest.getWidth() * largest.getHeight()) {
                largest = image;
            }
        }
        return largest.getSource();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // mCallbackManager is set only in authorize, so this must not be called before an
        // authorize call.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (mFacebookLoginSubject != null) {
            // Only onNext is called, so the subject stays open after the result.
            mFacebookLoginSubject.onNext(true);
        }
    }

    @Override
    public void onCancel() {
        if (mFacebookLoginSubject != null) {
            mFacebookLoginSubject.onNext(false);
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (mFacebookLoginSubject != null) {
            mFacebookLoginSubject.onNext(false);
        }
    }
}
