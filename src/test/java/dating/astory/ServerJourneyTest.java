package dating.astory;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import dating.astory.app.App;
import dating.astory.model.auth.AuthResponse;
import dating.astory.model.auth.Session;
import dating.astory.model.like.LikeResponse;
import dating.astory.model.post.FeedResponse;
import dating.astory.model.post.FeedServerItem;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostRequestBody;
import dating.astory.model.post.PostResponse;
import dating.astory.model.socket.WebSocketMessage;
import dating.astory.model.upload.UploadedUrl;
import dating.astory.model.user.Counters;
import dating.astory.model.user.CountersResponse;
import dating.astory.network.Api;
import dating.astory.network.ServerOverrideInterceptor;
import dating.astory.network.request.AuthRequest;
import dating.astory.network.request.FeedRequest;
import dating.astory.network.request.GetUserCountersRequest;
import dating.astory.network.request.PostPostRequest;
import dating.astory.network.request.PutLikeNewRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.network.request.UploadRequest;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.AppServer;

import static dating.astory.testing.Requests.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Two people use the app's own request classes against the server stand-in (stubs/server): Ann
 * and Bob sign in, Ann posts a photo, Bob finds it in his feed and likes it, and Ann's counters
 * and websocket show Bob's like.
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
        System.clearProperty(ServerOverrideInterceptor.PROPERTY);
        sServer.shutdown();
    }

    @Test
    public void postSeenInFeedAndLikedShowsInCountersAndWebSocket() throws Exception {
        Api api = App.getAppComponent().api();
        ObjectMapper mapper = App.getAppComponent().getObjectMapper();

        Session ann = signIn(api, "facebook-token-ann");
        Session bob = signIn(api, "facebook-token-bob");
        assertTrue(!ann.getUserId().equals(bob.getUserId()));

        // Ann listens to her events the way WebSocketService connects.
        BlockingQueue<String> annEvents = new LinkedBlockingQueue<>();
        CountDownLatch opened = new CountDownLatch(1);
        OkHttpClient socketClient = new OkHttpClient.Builder().addInterceptor(new ServerOverrideInterceptor()).build();
        WebSocket socket = socketClient.newWebSocket(new Request.Builder()
                .url("wss://ws.app.example/users/" + ann.getUserId() + "/events/?token=" + ann.getToken())
                .build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                opened.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                annEvents.add(text);
            }
        });
        assertTrue("websocket not opened", opened.await(10, TimeUnit.SECONDS));

        // Ann uploads a photo and posts it.
        File photo = File.createTempFile("photo-", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F'});
        }
        UploadedUrl uploaded = run(UploadRequest.create().token(ann.getToken()).mimeType("image/jpeg")
                .type(UploadRequest.TYPE_POST).filePath(photo.getPath()).api(api));
        assertTrue(uploaded.url.startsWith(sServer.url()));
        PostResponse posted = run(PostPostRequest.create().token(ann.getToken())
                .body(PostRequestBody.create().type(Post.TYPE_PHOTO).url(uploaded.url).isPermanent(false).build())
                .api(api));
        String postId = posted.post.getId();
        assertEquals(ann.getUserId(), posted.post.getUserId());

        // Bob's feed holds Ann with that post.
        FeedResponse feed = run(FeedRequest.create().token(bob.getToken()).api(api));
        FeedServerItem annItem = null;
        for (FeedServerItem item : feed.getFeed()) {
            if (item.getUserId().equals(ann.getUserId())) annItem = item;
        }
        assertNotNull(annItem);
        assertEquals(postId, annItem.getItems().get(0).getPostId());
        assertNotNull(feed.getLinked().getUser(ann.getUserId()));
        assertNull(feed.getNextPage());

        // Bob fills the lovemeter on the post and starts liking Ann, as ReactionsPresenter does.
        LikeResponse postLike = run(PutLikeNewRequest.create().token(bob.getToken()).postId(postId).count(30).api(api));
        assertEquals(30, postLike.getLike().getLikes());
        LikeResponse userLike = run(PutLikeRequest.create().token(bob.getToken()).currentUserId(bob.getUserId())
                .otherUserId(ann.getUserId()).api(api));
        assertTrue(userLike.getLinked().getUser(ann.getUserId()).getRelationships().to().isLiked());

        // Ann's counters count Bob's like.
        CountersResponse counters = run(GetUserCountersRequest.create().session(ann).api(api));
        Counters c = counters.getCounters();
        assertEquals(1, c.getLikedBy());
        assertEquals(30, c.getPostLikes());
        assertEquals(30, c.getNewPostLikes());
        assertEquals(0, c.getMatches());

        // Ann's websocket got "like.new" from Bob.
        String frame = annEvents.poll(10, TimeUnit.SECONDS);
        assertNotNull(frame);
        WebSocketMessage event = mapper.readValue(frame, WebSocketMessage.class);
        assertEquals(WebSocketMessage.TYPE_LIKE_NEW, event.getType());
        assertEquals(bob.getUserId(), event.getData().getUser().getId());

        socket.close(1000, "Application closed");
        socketClient.dispatcher().executorService().shutdown();
    }

    private static Session signIn(Api api, String facebookToken) throws Exception {
        AuthResponse auth = run(AuthRequest.create().social("facebook").token(facebookToken).api(api));
        assertNotNull(auth.getUser());
        assertEquals(0, auth.getUser().getPaid().getCoins());
        return auth.getSession();
    }
}
