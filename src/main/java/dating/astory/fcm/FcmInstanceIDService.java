package dating.astory.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.PostDevicesRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

public class FcmInstanceIDService extends FirebaseInstanceIdService {

    private static final LogManager log = new LogManager("fcm");

    public FcmInstanceIDService() {

    }

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Only a logged-in user has a session to register the token with.
        if (App.get().isLoggedIn()) {
            sendRegistrationToServer(refreshedToken);
        }
    }

    /**
     * Static, so it can be called outside token refresh. It reads everything from the App
     * component, so App.onCreate must have run first.
     */
    public static void sendRegistrationToServer(String token) {
        log.d("Send fcm token to server");

        Api api = App.getAppComponent().api();
        Storage storage = App.getAppComponent().storage();
        ErrorHandlerProvider errorHandlerProvider = App.getAppComponent().getErrorHandlerProvider();

        // Sends the token together with the currently stored session. Request errors go to a
        // handler freshly obtained from ErrorHandlerProvider.
        PostDevicesRequest.create()
                .session(storage.getSession())
                .fcmToken(token)
                .api(api)
                .errorHandler(errorHandlerProvider.provideErrorHandler())
                .build()
                .send();
    }

}
