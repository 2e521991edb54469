package dating.astory.ui.social.instagram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dating.astory.R;

/**
 * Signs in to Instagram with its OAuth page (implicit flow, response_type=token) in a WebView
 * dialog. The client id and redirect uri are the app's Instagram settings.
 */
public class InstagramLogin {

    private static final String AUTHORIZE_URL = "https://api.instagram.com/oauth/authorize/";

    /**
     * Opens the login page over the activity. The returned presenter reports the outcome to the
     * listeners set on it; they may be set after this returns, since the page answers later.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public InstagramLoginPresenter showLogin(Activity activity) {
        String redirectUri = activity.getString(R.string.instagram_redirect_uri);
        InstagramLoginPresenter presenter = new InstagramLoginPresenter(redirectUri);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (presenter.handleUrl(url)) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A redirect that follows the form post may not pass shouldOverrideUrlLoading.
                if (presenter.handleUrl(url)) {
                    view.stopLoading();
                    dialog.dismiss();
                    return;
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        dialog.setContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(dialogInterface -> presenter.cancel());

        webView.loadUrl(Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", activity.getString(R.string.instagram_client_id))
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "token")
                .build()
                .toString());
        dialog.show();
        return presenter;
    }
}
