package dating.astory.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.testing.AppTest;
import dating.astory.ui.auth.AuthActivity;

import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J4: Facebook's login hands the app a token the server refuses; the auth screen shows why. */
public class SignInTest extends AppTest {

    @Test
    public void unknownFacebookTokenIsRefused() throws Exception {
        Intent show = new Intent(App.get(), AuthActivity.class).putExtra("Onboarding", false);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, show).setup().get();

        click(activity.findViewById(R.id.facebook));
        handBackFacebookLogin(activity, "facebook-token-nobody-knows");

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Facebook did not confirm this sign-in", ShadowToast.getTextOfLatestToast());
        assertFalse(App.get().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    /**
     * Facebook's login screen (FacebookActivity, started by LoginManager) ends with the person
     * signed in: its result carries the access token, made as the SDK's LoginClient makes it.
     */
    private static void handBackFacebookLogin(Activity activity, String token) throws Exception {
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("Facebook's login screen was not started", login);
        Object request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-user-1",
                Arrays.asList("public_profile", "user_birthday"), null, null, null, null, null, null);
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Method createTokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        createTokenResult.setAccessible(true);
        Bundle result = new Bundle();
        result.putParcelable("com.facebook.LoginFragment:Result",
                (android.os.Parcelable) createTokenResult.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtras(result));
    }
}
