/*
 * Runs one end-to-end journey against a local AppServer started once for the class, whose base URL
 * goes into the system property named by ServerOverrideInterceptor.PROPERTY. Each step feeds the
 * next: Ann's session is read back from Storage after her sign-in is cached, the upload's URL
 * feeds the post, and the post id feeds Bob's feed check and his like. The websocket service is
 * started by hand and the indicators subscription made before Bob likes, so the pushed like can be
 * observed.
 */
package dating.astory;


import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import dating.astory.app.App;
import dating.astory.manager.CountersManager;
import dating.astory.model.auth.AuthResponse;
import dating.astory.model.auth.Session;
import dating.astory.model.like.LikeResponse;
import dating.astory.model.post.FeedResponse;
import dating.astory.model.post.FeedServerItem;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostRequestBody;
import dating.astory.model.post.PostResponse;
import dating.astory.model.upload.UploadedUrl;
import dating.astory.model.user.Counters;
import dating.astory.network.Api;
import dating.astory.network.ServerOverrideInterceptor;
import dating.astory.network.request.AuthRequest;
import dating.astory.network.request.FeedRequest;
import dating.astory.network.request.GetUserCountersRequest;
import dating.astory.network.request.PostPostRequest;
import dating.astory.network.request.PutLikeNewRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.network.request.UploadRequest;
import dating.astory.network.socket.WebSocketService;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;
import server.AppServer;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two people use the app's own request classes against the server stand-in (stubs/server): Ann
 * (this app) and Bob sign in, Ann posts a photo, Bob finds it in his feed and likes it, and Ann's
 * counters and the app's websocket show Bob's like.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJourneyTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServer.start();
        System.setProperty(ServerOverrideInterceptor.PROPERTY, sServer.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // System properties are JVM-wide, so the property is cleared before shutdown to keep this
        // server's URL from reaching later test classes.
        System.clearProperty(ServerOverrideInterceptor.PROPERTY);
        sServer.shutdown();
    }

    @Test
    public void postSeenInFeedAndLikedShowsInCountersAndWebSocket() throws Exception {
        Api api = App.getAppComponent().api();
        Storage storage = App.getAppComponent().storage();
        CountersManager counters = App.getAppComponent().getCountersManager();

        // Ann uses this app (AuthPresenter caches her sign-in); Bob signs in on another device.
        AuthResponse annAuth = run(AuthRequest.create().social("facebook").token("facebook-token-ann")
                .api(api).cache(storage::saveAuth));
        assertEquals(0, annAuth.getUser().getPaid().getCoins());
        // Read back from Storage, which holds what cache(storage::saveAuth) saved; Bob's session
        // is taken straight from his response and is not cached.
        Session ann = storage.getSession();
        Session bob = run(AuthRequest.create().social("facebook").token("facebook-token-bob").api(api)).getSession();
        assertNotEquals(ann.getUserId(), bob.getUserId());

        // The app opens its websocket as App.onApplicationOpened does.
        AtomicBoolean opened = new AtomicBoolean();
        // Debug mode is switched on before the printer is added; the printer sets the flag only on
        // the exact message Web socket opened.
        LogManager.setDebugMode(true);
        LogManager.addLogPrinter((priority, tag, message, exception) -> {
            if ("Web socket opened".equals(message)) opened.set(true);
        });
        WebSocketService.start(App.get());
        // Robolectric records service starts instead of running them, so the loop takes recorded
        // start intents until one names WebSocketService, passing over intents with no component
        // and starts of other services.
        Intent start;
        do {
            start = shadowOf(App.get()).getNextStartedService();
        } while (start.getComponent() == null
                || !start.getComponent().getClassName().equals(WebSocketService.class.getName()));
        // The service is built with that intent and given one start command, with flags 0 and
        // start id 1.
        Robolectric.buildService(WebSocketService.class, start).create().startCommand(0, 1);
        waitFor(opened::get);
        // Gives a named failure if the wait ends while the flag is still false.
        assertTrue("websocket not opened", opened.get());
        AtomicReference<CountersManager.Indicators> indicators = new AtomicReference<>();
        // Subscribed before Bob's like so the indicator change is caught; the reference keeps the
        // most recent value emitted.
        counters.observeIndicators().subscribe(indicators::set);

        // Ann uploads a photo and posts it.
        File photo = File.createTempFile("photo-", ".jpg");
        // Try-with-resources closes the stream before the upload reads the file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The test never checks the file's content, only the URL the upload returns.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F'});
        }
        UploadedUrl uploaded = run(UploadRequest.create().token(ann.getToken()).mimeType("image/jpeg")
                .type(UploadRequest.TYPE_POST).filePath(photo.getPath()).api(api));
        // The upload URL must point at this server, and the post then references it.
        assertTrue(uploaded.url.startsWith(sServer.url()));
        PostResponse posted = run(PostPostRequest.create().token(ann.getToken())
                .body(PostRequestBody.create().type(Post.TYPE_PHOTO).url(uploaded.url).isPermanent(false).build())
                .api(api));
        String postId = posted.post.getId();
        assertEquals(ann.getUserId(), posted.post.getUserId());

        // Bob's feed holds Ann with that post.
        FeedResponse feed = run(FeedRequest.create().token(bob.getToken()).api(api));
        FeedServerItem annItem = null;
        // If Ann appears more than once the last entry wins; if she is absent, annItem stays null
        // and the next assertion fails.
        for (FeedServerItem item : feed.getFeed()) {
            if (item.getUserId().equals(ann.getUserId())) annItem = item;
        }
        assertNotNull(annItem);
        assertEquals(postId, annItem.getItems().get(0).getPostId());
        assertNotNull(feed.getLinked().getUser(ann.getUserId()));
        // A null next page means the whole feed arrived in this one response.
        assertNull(feed.getNextPage());

        // Bob fills the lovemeter on the post and starts liking Ann, as ReactionsPresenter does.
        LikeResponse postLike = run(PutLikeNewRequest.create().token(bob.getToken()).postId(postId).count(30).api(api));
        assertEquals(30, postLike.getLike().getLikes());
        LikeResponse userLike = run(PutLikeRequest.create().token(bob.getToken()).currentUserId(bob.getUserId())
                .otherUserId(ann.getUserId()).api(api));
        assertTrue(userLike.getLinked().getUser(ann.getUserId()).getRelationships().to().isLiked());

        // The like reaches Ann's app over the websocket ...
        waitFor(() -> indicators.get() != null && indicators.get().getNewLikedBy() == 1);
        // Bob's single user-level like is the one new liked-by the indicators show.
        assertEquals(1, indicators.get().getNewLikedBy());

        // ... and her counters on the server count it.
        Counters c = run(GetUserCountersRequest.create().session(ann).api(api)).getCounters();
        // Liked-by 1 is Bob's user-level like; 30 post likes, all still new, come from the
        // lovemeter count of 30; no match, since Ann never liked Bob.
        assertEquals(1, c.getLikedBy());
        assertEquals(30, c.getPostLikes());
        assertEquals(30, c.getNewPostLikes());
        assertEquals(0, c.getMatches());
    }
}
