/*
 * Tests RequestRouter against a local AppServer that is started fresh for each test. Requests go
 * to it through the system property named by ServerOverrideInterceptor.PROPERTY, which setUp sets
 * to the server's URL and tearDown clears. Each test builds a request with the app's Api, sends it
 * through send (or builds it by hand), and records its callbacks in a list or an AtomicReference.
 * It then polls with waitFor, because the answers arrive asynchronously. The cases cover callback
 * order on success, error codes read from the server's body, sign-out only on an authentication
 * failure, a client code when the server is down, and silence after dispose.
 */
package dating.astory.network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import dating.astory.app.App;
import dating.astory.model.auth.AuthResponse;
import dating.astory.model.auth.Session;
import dating.astory.model.error.Error;
import dating.astory.network.request.AuthRequest;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.storage.Storage;
import server.AppServer;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request plumbing under every *Request: RequestRouter with the app's error handler. */
@RunWith(RobolectricTestRunner.class)
public class RequestRouterTest {

    /**
     * A new server per test, so users and sessions created in one test never reach another.
     */
    private AppServer mServer;
    private Api mApi;
    private Storage mStorage;

    @Before
    public void setUp() throws Exception {
        mServer = AppServer.start();
        // The property is set before any request is sent; tearDown clears it so the next test's
        // server URL replaces it.
        System.setProperty(ServerOverrideInterceptor.PROPERTY, mServer.url());
        mApi = App.getAppComponent().api();
        mStorage = App.getAppComponent().storage();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ServerOverrideInterceptor.PROPERTY);
        mServer.shutdown();
    }

    @Test
    public void resultIsCachedAndDeliveredBetweenProgressCallbacks() {
        List<String> calls = new ArrayList<>();
        AtomicReference<AuthResponse> result = new AtomicReference<>();
        send(AuthRequest.create().social("facebook").token("facebook-token-carl").api(mApi)
                .onProgressStart(() -> calls.add("start"))
                .onProgressEnd(() -> calls.add("end"))
                .cache(response -> calls.add("cache"))
                .onResult(response -> {
                    calls.add("result");
                    result.set(response);
                }));
        waitFor(() -> result.get() != null);

        // Progress ends before the response is cached, and the cache callback runs before
        // onResult, so a result handler can rely on the cached data.
        assertEquals("[start, end, cache, result]", calls.toString());
        assertNotNull(result.get().getSession().getToken());
        // The session returned by sign-in belongs to the user it returns.
        assertEquals(result.get().getUser().getId(), result.get().getSession().getUserId());
    }

    @Test
    public void serverErrorIsMappedFromTheBody() {
        Session session = signIn();
        List<String> calls = new ArrayList<>();
        AtomicReference<Error> error = new AtomicReference<>();
        send(GetUserRequest.create().session(session).userId("no-such-user").api(mApi)
                .onProgressEnd(() -> calls.add("end"))
                .onResult(response -> calls.add("result"))
                .onError(e -> {
                    calls.add("error");
                    error.set(e);
                }));
        waitFor(() -> error.get() != null);

        // On failure only progress end and onError fire; onResult never runs.
        assertEquals("[end, error]", calls.toString());
        assertEquals("ApiObjectNotFound", error.get().getCode());
        assertNotNull(error.get().getMessage());
        // Only an authentication failure signs the user out.
        assertNotNull(mStorage.getSession());
    }

    @Test
    public void authFailureSignsOut() {
        Session session = signIn();
        // Same user id but a token the server never issued, so the server answers with an
        // authentication failure rather than a missing object.
        Session stale = new Session(session.getUserId(), "stale-token");
        AtomicReference<Error> error = new AtomicReference<>();
        send(GetUserRequest.create().session(stale).userId(session.getUserId()).api(mApi)
                .onError(error::set));
        // LogoutManager clears the storage on a worker thread.
        waitFor(() -> error.get() != null && mStorage.getSession() == null);

        assertEquals("ApiAuthFailed", error.get().getCode());
        assertNull(mStorage.getSession());
        assertFalse(App.get().isLoggedIn());
    }

    @Test
    public void unreachableServerGivesNoInternet() throws Exception {
        // With the server stopped, the connection itself fails, and the router reports a
        // client-side code instead of a server error.
        mServer.shutdown();
        AtomicReference<Error> error = new AtomicReference<>();
        send(AuthRequest.create().social("facebook").token("facebook-token-eve").api(mApi).onError(error::set));
        waitFor(() -> error.get() != null);

        assertEquals("Client_NO_INTERNET", error.get().getCode());
    }

    @Test
    public void disposedRequestCallsNothingBack() throws Exception {
        List<String> calls = new ArrayList<>();
        RequestRouter<AuthResponse> router = AuthRequest.create().social("facebook").token("facebook-token-finn").api(mApi)
                .errorHandler(App.getAppComponent().getErrorHandlerProvider().provideErrorHandler())
                .onProgressEnd(() -> calls.add("end"))
                .cache(response -> calls.add("cache"))
                .onResult(response -> calls.add("result"))
                .onError(error -> calls.add("error"))
                .build()
                .send();
        // Disposed immediately after sending, before any answer can come back.
        router.dispose();

        assertTrue(router.isDisposed());
        // About a second of main-looper idling (50 rounds of 20 ms) gives late callbacks time to
        // fire; none may appear.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("[]", calls.toString());
    }

    private Session signIn() {
        AuthResponse auth = run(AuthRequest.create().social("facebook").token("facebook-token-dora")
                .api(mApi).cache(mStorage::saveAuth));
        return auth.getSession();
    }

    private static <T> void send(RequestRouter.Builder<T> builder) {
        // Every sent request gets the app's own error handler, so error mapping and sign-out
        // behave as they do in the app.
        builder.errorHandler(App.getAppComponent().getErrorHandlerProvider().provideErrorHandler())
                .build()
                .send();
    }
}
