package dating.astory.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dating.astory.app.App;
import dating.astory.util.log.LogManager;

/**
 * Does no handling of its own. Each message is forwarded to NotificationsManager.
 */
public class FcmMessagingService extends FirebaseMessagingService {

    private static final LogManager log = new LogManager("fcm");

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        log.d("Received FCM-message");
        // Handle data payload of FCM messages.
        App.getAppComponent()
                .getNotificationsManager()
                .handleFcmNotification(remoteMessage);
    }

}
