/*
 * Shows ComposeManager's upload state in the status bar and passes notification button presses
 * back to it. Other code sends actions through the static helpers. START puts the service in the
 * foreground with an indeterminate progress notification, and ERROR swaps in a dismissible error
 * notification with Retry and Cancel buttons. STOP removes the foreground notification and ends
 * the service. Retry and Cancel arrive later as PendingIntents aimed at this same service, which
 * forwards them to ComposeManager. Both notifications share one id, so each new one replaces the
 * last.
 */
package dating.astory.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.VectorEnabledTintResources;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ComposeManager;

public class ComposeService extends Service {

    private static final int UPLOADING_NOTIFICATION_ID = 1348;

    private static final String ACTION_RETRY  = "retry";
    private static final String ACTION_CANCEL = "cancel";
    private static final String ACTION_START  = "start";
    private static final String ACTION_STOP   = "stop";
    private static final String ACTION_ERROR  = "error";

    private ComposeManager mComposeManager;

    private Resources mResources;

    @Override
    public void onCreate() {
        mComposeManager = App.getAppComponent().getComposeManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate a killed service and call this with a null intent;
        // that case does nothing and keeps the service sticky.
        if (intent == null) {
            return START_STICKY;
        }

        String action = intent.getAction();

        switch (action) {
            case ACTION_RETRY: // User pressed RETRY button in notification
                mComposeManager.retry();
                break;

            case ACTION_CANCEL: // User pressed CANCEL button in notification
                mComposeManager.cancel();
                break;

            case ACTION_START:
                showNotification();
                break;

            case ACTION_STOP:
                hideNotification();
                stopSelf(); // stop service
                break;

            case ACTION_ERROR:
                showError();
                break;

            default: {
                // Any other action is treated as a programming error and crashes the service.
                throw new IllegalArgumentException("Unknown action: " + action);
            }
        }

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showNotification() {
        Resources res = getResources();

        // Build notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // Ongoing keeps the user from swiping it away. setProgress with indeterminate true shows a
        // moving bar, so the max of 100 and progress of 0 are not displayed.
        notificationBuilder.setOngoing(true)
                .setContentTitle(res.getString(R.string.uploading))
                .setContentText(res.getString(R.string.app_name))
                .setProgress(100, 0, true);

        notificationBuilder.setSmallIcon(R.drawable.ic_file_upload_white_24dp);

        Notification serviceNotification = notificationBuilder.build();

        // Moving to the foreground makes it less likely that the system kills the process while an
        // upload runs.
        startForeground(UPLOADING_NOTIFICATION_ID, serviceNotification);
    }

    private void hideNotification() {
        // Passing true also removes the notification that startForeground posted.
        stopForeground(true);
    }

    private void showError() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Resources res = getResources();

        // Build notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setOngoing(false)
                .setContentTitle(res.getString(R.string.uploading_error))
                .setContentText(res.getString(R.string.app_name))
                .addAction(0, res.getString(R.string.retry),  retry(this))
                .addAction(0, res.getString(R.string.cancel), cancel(this));

        notificationBuilder.setSmallIcon(R.drawable.ic_warning_white_24dp);

        Notification errorNotification = notificationBuilder.build();

        // Posted through NotificationManager rather than startForeground, so it does not by itself
        // make the service foreground.
        manager.notify(UPLOADING_NOTIFICATION_ID, errorNotification);
    }

    @Override
    public Resources getResources() {
        // The wrapper is created at most once and then cached. When shouldBeUsed is false the
        // platform resources are returned, so vector icons load through the wrapper only where
        // AppCompat needs it.
        if (mResources == null && VectorEnabledTintResources.shouldBeUsed()) {
            mResources = new VectorEnabledTintResources(this, super.getResources());
        }

        return (mResources == null) ? super.getResources() : mResources;
    }

    /******************************************************************************
     *  Static members
     ******************************************************************************/

    public static PendingIntent retry(Context context) {
        Intent i = new Intent(ACTION_RETRY, null, context, ComposeService.class);
        // Request code 0 is reused, but the RETRY and CANCEL intents differ by action, so they
        // stay two separate PendingIntents. FLAG_UPDATE_CURRENT keeps an existing PendingIntent
        // and updates its extras.
        return PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent cancel(Context context) {
        Intent i = new Intent(ACTION_CANCEL, null, context, ComposeService.class);
        return PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void start(Context context) {
        Intent i = new Intent(ACTION_START, null, context, ComposeService.class);
        context.startService(i);
    }

    public static void stop(Context context) {
        Intent i = new Intent(ACTION_STOP, null, context, ComposeService.class);
        context.startService(i);
    }

    public static void showError(Context context) {
        Intent i = new Intent(ACTION_ERROR, null, context, ComposeService.class);
        context.startService(i);
    }
}
