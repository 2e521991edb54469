/*
 * Keeps one WebSocket connection open for the logged-in user and passes each text frame to a
 * DefaultMessageHandler. Callers drive it through the static start and stop helpers, which send
 * START or STOP intents. START opens or reopens the socket from the stored session, and STOP
 * closes it and ends the service. onCreate must run before any command because it injects the
 * dependencies that the handler and connect rely on. The socket reference is the only connection
 * state, and onDestroy closes it too.
 */
package dating.astory.network.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.model.auth.Session;
import dating.astory.network.ServerOverrideInterceptor;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketService extends Service {

    private static final String ACTION_START = "me.alphas.ws.START";

    private static final String ACTION_STOP = "me.alphas.ws.STOP";

    private static final String BASE_WS_URL_FORMAT = "wss://ws.app.example/users/%1$s/events/?token=%2$s";

    /**
     * 1000 is the normal-closure status code of the WebSocket protocol, and every close this
     * service makes sends it.
     */
    private static final int CODE_APPLICATION_CLOSED = 1000;

    private static final String REASON_APPLICATION_CLOSED = "Application closed";

    private static final LogManager log = new LogManager("WebSocket");

    @Inject App mApp;
    @Inject Storage mStorage;
    @Inject ChatManager mChatManager;
    @Inject ObjectMapper mObjectMapper;
    @Inject CountersManager mCountersManager;

    private WebSocket mWebSocket;

    private MessageHandler mMessageHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        log.d("Create web socket service");

        App.get().getUiComponent().inject(this);

        mMessageHandler = new DefaultMessageHandler(mApp, mChatManager, mObjectMapper, mCountersManager);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A START while logged out stops the service at once instead of connecting; unknown
        // actions are logged and leave the service running.
        switch (intent.getAction()) {
            case ACTION_START:
                log.d("Start service");
                if (App.get().isLoggedIn()) {
                    connect();
                } else {
                    log.d("User is not authorized");
                    stopSelf();
                }
                break;
            case ACTION_STOP:
                log.d("Stop service");
                if (mWebSocket != null) {
                    mWebSocket.close(CODE_APPLICATION_CLOSED, REASON_APPLICATION_CLOSED);
                    // Clearing the field keeps onDestroy, which follows stopSelf, from closing the
                    // same socket a second time.
                    mWebSocket = null;
                }
                stopSelf();
                break;
            default:
                log.d("Unknown command: action is %s", intent.getAction());
                break;
        }

        // The system does not recreate this service after killing it unless new start intents are
        // pending.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        log.d("Destroy web socket service");
        if (mWebSocket != null) {
            mWebSocket.close(CODE_APPLICATION_CLOSED, REASON_APPLICATION_CLOSED);
            mWebSocket = null;
        }
        super.onDestroy();
    }

    private String getUrl(@NonNull Session session) {
        // Fills the user id into the first placeholder and the token into the second; a fixed
        // locale keeps the text independent of the device settings.
        return String.format(Locale.GERMAN, BASE_WS_URL_FORMAT, session.getUserId(), session.getToken());
    }

    private void connect() {
        // A new client is built on each connect; the three-second ping interval lets OkHttp notice
        // a dead connection and report it through onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .pingInterval(3, TimeUnit.SECONDS)
                .addInterceptor(new ServerOverrideInterceptor())
                .build();

        try {
            Request request = new Request.Builder()
                    .url(getUrl(mStorage.getSession()))
                    .build();

            // Any earlier socket is closed before the field is replaced, so a repeated START
            // leaves only one live connection held here.
            if (mWebSocket != null) {
                mWebSocket.close(CODE_APPLICATION_CLOSED, REASON_APPLICATION_CLOSED);
            }
            mWebSocket = client.newWebSocket(request, new DefaultWebSocketListener());
        } finally {
            client.dispatcher().executorService().shutdown();
        }
    }

    public static void start(@NonNull Context context) {
        Intent i = new Intent(context, WebSocketService.class);
        i.setAction(ACTION_START);
        context.startService(i);
    }

    /**
     * Goes through startService rather than stopService so that onStartCommand can close the
     * socket before the service stops.
     */
    public static void stop(@NonNull Context context) {
        Intent i = new Intent(context, WebSocketService.class);
        i.setAction(ACTION_STOP);
        context.startService(i);
    }

    /**
     * These callbacks run on OkHttp threads, not the main thread. Only onMessage does real work
     * and the others just log, so a failure or close does not lead to a reconnect from here.
     */
    private class DefaultWebSocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            log.d("Web socket opened");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            log.d("Web socket received message");
            if (!mMessageHandler.handleMessage(text)) {
                log.e("Message not handled: %s", text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            log.d("Web socket closing: code=%d, reason=%s", code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            log.d("Web socket closed: code=%d, reason=%s", code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            log.e("Web socket failure", t);
        }
    }
}
