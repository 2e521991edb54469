package dating.astory.app;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import dating.astory.R;
import dating.astory.fcm.FcmInstanceIDService;
import dating.astory.model.auth.Session;
import dating.astory.model.chat.MessageBody;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.PostChatRequest;
import dating.astory.network.request.PostMessageRequest;
import dating.astory.network.request.PutLikeNewRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.network.request.PutLocationRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Screens;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.util.log.LogManager;
import dating.astory.util.log.LogPrinter;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's background work as Android runs it: the websocket opened and closed with the app,
 * the device registered for push, live events over the socket and the location sent to the
 * server.
 */
public class ServicesTest extends AppTest {

    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    private final List<String> mSocketLog = new ArrayList<>();
    private final LogPrinter mSocketPrinter = (priority, tag, message, exception) -> {
        if ("WebSocket".equals(tag)) {
            synchronized (mSocketLog) {
                mSocketLog.add(message);
            }
        }
    };
    private int mStartId;

    @Before
    public void listenToSocket() {
        LogManager.setDebugMode(true);
        LogManager.addLogPrinter(mSocketPrinter);
    }

    @After
    public void stopListening() {
        LogManager.removePrinter(mSocketPrinter);
    }

    @Test
    public void socketFollowsTheAppAndCountersSyncOnReturn() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        String post = postPhoto(ann).getId();
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).setup();
        runStartedServices();
        waitForSocket("Web socket opened");

        navigation.pause().stop();
        runStartedServices();
        waitForSocket("Web socket closed");

        // Bob likes Ann's photo while her app is in the background.
        run(PutLikeNewRequest.create().token(bob.getToken()).postId(post).count(3).api(api()));
        View likesDot = navigation.get().findViewById(R.id.bottomBarLayout).findViewById(R.id.indicator);
        assertEquals(View.GONE, likesDot.getVisibility());

        navigation.restart().resume();
        waitFor(() -> likesDot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, likesDot.getVisibility());
        runStartedServices();
        waitForSocket("Web socket opened");
    }

    @Test
    public void messageAndLikeArriveOverTheSocket() {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        Session carl = otherUser("facebook-token-carl", "1991-05-20");
        // Ann likes Bob, so Bob may write to her; they have a chat already.
        run(PutLikeRequest.create().token(ann.getToken()).currentUserId(ann.getUserId()).otherUserId(bob.getUserId()).api(api()));
        String chat = run(PostChatRequest.create().session(bob).addUser(ann.getUserId())
                .runGreeting(false).api(api())).getChat().getId();
        write(bob, chat, "Hi Ann");
        NavigationActivity navigation = launch();
        runStartedServices();
        waitForSocket("Web socket opened");
        // Opening the tab asks for the chat list again: its answer is in before Bob writes on.
        AtomicInteger lists = new AtomicInteger();
        Disposable listening = App.getAppComponent().chatManager().observeChatsList()
                .subscribe(items -> lists.incrementAndGet());
        Screens.tab(navigation, "Chats");
        waitFor(() -> lists.get() > 1);
        listening.dispose();
        waitForText(navigation, "Hi Ann");

        write(bob, chat, "Coffee tonight?");
        waitForText(navigation, "Coffee tonight?");

        run(PutLikeRequest.create().token(carl.getToken()).currentUserId(carl.getUserId())
                .otherUserId(ann.getUserId()).api(api()));
        View likesDot = navigation.findViewById(R.id.bottomBarLayout).findViewById(R.id.indicator);
        waitFor(() -> likesDot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, likesDot.getVisibility());
    }

    private static void write(Session from, String chat, String text) {
        run(PostMessageRequest.create().session(from).chatId(chat)
                .body(MessageBody.create().text().message(text).build()).api(api()));
    }

    @Test
    public void deviceRegisteredForPush() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        firebaseRegisters("fcm-token-first");

        launch();
        waitFor(() -> server.deviceTokens(ann.getUserId()).contains("fcm-token-first"));
        assertEquals(Arrays.asList("fcm-token-first"), server.deviceTokens(ann.getUserId()));

        // Firebase renews the token and tells the app's service so.
        firebaseRegisters("fcm-token-renewed");
        Robolectric.buildService(FcmInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        waitFor(() -> server.deviceTokens(ann.getUserId()).contains("fcm-token-renewed"));
        assertEquals(Arrays.asList("fcm-token-first", "fcm-token-renewed"), server.deviceTokens(ann.getUserId()));
    }

    @Test
    public void locationSentWhenMovedEnough() {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        ActivityController<NavigationActivity> navigation = openOneDegreeFrom(bob, ann);
        assertEquals(111.2, distance(bob, ann), 0.1);

        // Each return to the app takes a fix; 0.02 degrees is too small a move to send...
        deviceAt(50.02, 30.0);
        navigation.pause().stop().restart().resume();
        runStartedServices();
        assertEquals(111.2, distance(bob, ann), 0.1);

        // ... 0.04 degrees from the fix sent is not.
        deviceAt(50.04, 30.0);
        navigation.pause().stop().restart().resume();
        runStartedServices();
        waitFor(() -> distance(bob, ann) > 112);
        assertEquals(115.6, distance(bob, ann), 0.1);
    }

    /** A fix the device takes while the app is in the background reaches the server too. */
    @Test
    public void locationTakenInTheBackgroundIsSent() {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1988-02-03");
        ActivityController<NavigationActivity> navigation = openOneDegreeFrom(bob, ann);
        navigation.pause().stop();
        runStartedServices();

        deviceAt(50.04, 30.0);
        runStartedServices();
        waitFor(() -> distance(bob, ann) > 112);
        assertEquals(115.6, distance(bob, ann), 0.1);
    }

    /**
     * Bob is at 49 N and the device at 50 N, with coarse location allowed; the app opens and sends
     * its first fix (one degree of latitude from Bob: 111.2 km).
     */
    private ActivityController<NavigationActivity> openOneDegreeFrom(Session bob, Session me) {
        run(PutLocationRequest.create().token(bob.getToken()).userId(bob.getUserId())
                .latitude(49.0).longitude(30.0).api(api()));
        shadowOf(App.get()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(50.0, 30.0);
        ActivityController<NavigationActivity> navigation = Robolectric.buildActivity(NavigationActivity.class).setup();
        runStartedServices();
        waitFor(() -> distance(bob, me) > 0);
        return navigation;
    }

    /** The device's network location provider has a fix here. */
    private static void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(50);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) App.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** How far the other person is, as the server tells the viewer. */
    private static float distance(Session viewer, Session other) {
        return run(GetUserRequest.create().session(viewer).userId(other.getUserId()).api(api())).getUser().getDistance();
    }

    /**
     * Firebase's part: its registration ends with the token kept in FirebaseInstanceId's store,
     * where getToken() reads it (firebase-iid 20.0.1: the store is the static field zzb, saved by
     * zza(subtype, sender id, scope, token, app version code)).
     */
    private static void firebaseRegisters(String token) throws Exception {
        FirebaseInstanceId.getInstance();
        Field storeField = FirebaseInstanceId.class.getDeclaredField("zzb");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Method save = store.getClass().getDeclaredMethod("zza", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        String versionCode = String.valueOf(App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0).versionCode);
        save.invoke(store, "", FirebaseApp.getInstance().getOptions().getGcmSenderId(), "*", token, versionCode);
        assertEquals(token, FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Runs the services the app asked Android to start, as Android does: one instance a service,
     * created on its first start, each start delivered to it.
     */
    @SuppressWarnings("unchecked")
    private void runStartedServices() {
        idle();
        Intent start;
        while ((start = shadowOf(App.get()).getNextStartedService()) != null) {
            // Implicit starts go to other apps (Google Play services, the Play Store, a browser): none here.
            if (start.getComponent() == null) {
                continue;
            }
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> service = mServices.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), start).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                mServices.put(name, service);
            }
            service.withIntent(start).startCommand(0, ++mStartId);
            idle();
        }
    }

    private void waitForSocket(String event) {
        waitFor(() -> socketLogged(event));
        assertTrue("websocket: " + event + " not seen", socketLogged(event));
        synchronized (mSocketLog) {
            mSocketLog.clear();
        }
    }

    private boolean socketLogged(String event) {
        synchronized (mSocketLog) {
            for (String message : mSocketLog) {
                if (message.startsWith(event)) return true;
            }
            return false;
        }
    }
}
