package dating.astory.ui.social.instagram;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import dating.astory.app.App;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import javax.inject.Inject;

/**
 * One Instagram sign-in. The login page redirects to the redirect uri with the access token in
 * the fragment ("#access_token=...") or with an "error" query parameter; the token is kept in
 * Storage, where InstagramLibraryFetcher reads it. Exactly one of the two listeners is called,
 * once.
 */
public class InstagramLoginPresenter {
    private static final LogManager log = new LogManager("InstagramLogin");

    private static final String ACCESS_TOKEN = "access_token=";

    @Inject
    Storage mStorage;

    private final String mRedirectUri;

    private OnLoginSuccessListener mOnLoginSuccessListener;

    private OnLoginFailedListener mOnLoginFailedListener;

    private boolean mIsFinished;

    InstagramLoginPresenter(@NonNull String redirectUri) {
        mRedirectUri = redirectUri;
        App.get().getUiComponent().inject(this);
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener listener) {
        mOnLoginSuccessListener = listener;
    }

    public void setOnLoginFailedListener(OnLoginFailedListener listener) {
        mOnLoginFailedListener = listener;
    }

    /**
     * Called with every url the login page opens. Returns true when the url is the redirect, which
     * ends the login: with the token it succeeds, without one it fails.
     */
    boolean handleUrl(String url) {
        if (url == null || !url.startsWith(mRedirectUri)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String token = findAccessToken(uri.getFragment());
        if (!TextUtils.isEmpty(token)) {
            loginSucceeded(token);
        } else {
            log.w("Instagram login failed: %s", uri.getQueryParameter("error_description"));
            loginFailed();
        }
        return true;
    }

    /**
     * The user closed the login page before it redirected.
     */
    void cancel() {
        loginFailed();
    }

    private static String findAccessToken(String fragment) {
        if (fragment == null) {
            return null;
        }
        for (String parameter : fragment.split("&")) {
            if (parameter.startsWith(ACCESS_TOKEN)) {
                return parameter.substring(ACCESS_TOKEN.length());
            }
        }
        return null;
    }

    private void loginSucceeded(String token) {
        if (mIsFinished) {
            return;
        }
        mIsFinished = true;
        mStorage.setInstagramToken(token);
        if (mOnLoginSuccessListener != null) {
            mOnLoginSuccessListener.onLoginSuccess();
        }
    }

    private void loginFailed() {
        if (mIsFinished) {
            return;
        }
        mIsFinished = true;
        if (mOnLoginFailedListener != null) {
            mOnLoginFailedListener.onLoginFailed();
        }
    }

    public interface OnLoginSuccessListener {
        void onLoginSuccess();
    }

    public interface OnLoginFailedListener {
        void onLoginFailed();
    }
}
