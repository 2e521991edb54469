package dating.astory.storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dating.astory.app.App;
import dating.astory.app.AppModule;
import dating.astory.app.DaggerAppComponent;
import dating.astory.model.auth.AuthResponse;
import dating.astory.model.user.User;
import dating.astory.network.NetworkModule;
import dating.astory.network.ServerOverrideInterceptor;
import dating.astory.network.request.AuthRequest;
import server.AppServer;

import static dating.astory.testing.Requests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session and the current user, kept in memory and on disk across runs. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void sessionAndUserOutliveTheProcessUntilLogout() throws Exception {
        AppServer server = AppServer.start();
        System.setProperty(ServerOverrideInterceptor.PROPERTY, server.url());
        Storage storage = App.getAppComponent().storage();
        AuthResponse auth;
        try {
            auth = run(AuthRequest.create().social("facebook").token("token-storage")
                    .api(App.getAppComponent().api()).cache(storage::saveAuth));
        } finally {
            System.clearProperty(ServerOverrideInterceptor.PROPERTY);
            server.shutdown();
        }
        User user = auth.getUser();
        assertTrue(App.get().isLoggedIn());

        // A new run reads both back from disk.
        Storage nextRun = newRunStorage();
        assertEquals(auth.getSession().getToken(), nextRun.getSession().getToken());
        assertEquals(auth.getSession().getUserId(), nextRun.getSession().getUserId());
        assertEquals(user.getId(), nextRun.getCurrentUser().getId());
        assertEquals(user.getName(), nextRun.getCurrentUser().getName());

        storage.logout();
        assertFalse(App.get().isLoggedIn());
        Storage afterLogout = newRunStorage();
        assertNull(afterLogout.getSession());
        assertNull(afterLogout.getCurrentUser());
    }

    /** The storage a fresh process builds, as App.buildAppComponent does. */
    private static Storage newRunStorage() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(App.get()))
                .networkModule(new NetworkModule("http://localhost/"))
                .build()
                .storage();
    }
}
