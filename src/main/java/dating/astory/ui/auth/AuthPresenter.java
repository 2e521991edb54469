/*
 * Drives Facebook sign-in for the auth screen. The constructor injects dependencies, creates a
 * CallbackManager and registers this presenter with the LoginManager; the button click then starts
 * a login with the read permissions below. The host activity must forward its results to
 * handleActivityResult so the SDK can call onSuccess, onCancel or onError here. On success the
 * access token and any referral id are sent to the backend through AuthRequest, the response is
 * saved to Storage, and the view is told sign-in succeeded; progress and errors reach the user
 * through AuthView.
 */
package dating.astory.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.AuthRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class AuthPresenter implements FacebookCallback<LoginResult> {

    private static final LogManager log = new LogManager("Auth");

    /**
     * Read permissions asked for at every login, passed unchanged to logInWithReadPermissions.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("email", "public_profile", "user_about_me", "user_birthday",
            "user_photos", "user_friends", "user_work_history", "user_education_history");

    @Inject
    Storage mStorage;

    @Inject
    Api mApi;

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    @Inject
    AnalyticsManager mAnalyticsManager;

    private AuthView mView;

    private CallbackManager mCallbackManager;


    /**
     * Stays null unless setReferralUserId runs before the token is sent; it is passed to the
     * request as is.
     */
    private String mReferralUserId;

    AuthPresenter(@NonNull AuthView view) {
        mView = view;

        App.get().getUiComponent().inject(this);

        mCallbackManager = CallbackManager.Factory.create();
        // The LoginManager is a shared singleton; results reach this presenter only through
        // mCallbackManager, which handleActivityResult feeds.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);

        if (mStorage.isFirstLaunch()) {
            mAnalyticsManager.sendEvent("first_launch");
        }
    }

    void setReferralUserId(String referralUserId) {
        mReferralUserId = referralUserId;
    }

    void onFacebookButtonClick(Activity activity) {
        mAnalyticsManager.sendEvent("first_launch_sign_in");
        LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS);
    }

    void onStoriesClick() {
        mView.showStories();
    }

    private void sendToken(AccessToken token) {
        // Progress and errors go straight to the view; the response is handed to Storage through
        // cache and success handling through onResult.
        AuthRequest.create()
                .social("facebook")
                .token(token.getToken())
                .refferalUserId(mReferralUserId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(() -> mView.showProgress())
                .onProgressEnd(() -> mView.hideProgress())
                .onError(error -> mView.showError(error))
                .cache(response -> mStorage.saveAuth(response))
                .onResult(response -> onAuthSuccess())
                .build()
                .send();
    }

    private void onAuthSuccess() {
        mAnalyticsManager.sendEvent("acc_created");
        mView.onAuthSuccess();
    }

    /**
     * Call from the activity's onActivityResult, or a started login never reaches onSuccess and no
     * token is sent.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        log.i("facebook login success");
        sendToken(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        // Cancel and failure are only logged: no request was started, so the view has no progress
        // to hide and shows no error.
        log.i("facebook login canceled");
    }

    @Override
    public void onError(FacebookException error) {
        log.w("facebook login failed:", error);
    }
}
