package dating.astory.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collection;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of a Facebook login: the result of Facebook's login screen. */
public final class Facebook {

    private Facebook() {
    }

    /**
     * Facebook's login screen (FacebookActivity, started by LoginManager) ends with the person
     * signed in: its result carries an access token granting what was asked, made as the SDK's
     * LoginClient makes it.
     */
    @SuppressWarnings("unchecked")
    public static void logIn(Activity activity, String token) throws Exception {
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Facebook's login screen was not started", login);
        Object request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Method permissions = requestClass.getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-" + token,
                (Collection<String>) permissions.invoke(request), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        tokenResult.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) tokenResult.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, result);
        Requests.idle();
    }
}
