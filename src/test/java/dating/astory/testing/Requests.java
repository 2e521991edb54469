package dating.astory.testing;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import dating.astory.app.App;
import dating.astory.model.error.Error;
import dating.astory.network.request.util.RequestRouter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's requests the way its presenters do, and waits for their answers. */
public final class Requests {

    private Requests() {
    }

    /** Sends a request through RequestRouter with the app's error handler; returns its result. */
    public static <T> T run(RequestRouter.Builder<T> builder) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Error> error = new AtomicReference<>();
        builder.errorHandler(App.getAppComponent().getErrorHandlerProvider().provideErrorHandler())
                .onResult(result::set)
                .onError(error::set)
                .build()
                .send();
        waitFor(() -> result.get() != null || error.get() != null);
        assertNull("request failed: " + error.get(), error.get());
        assertNotNull("no answer in time", result.get());
        return result.get();
    }

    /** Runs the main looper until the condition holds, thirty seconds at most. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 30_000;
        try {
            while (!condition.holds() && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean holds();
    }
}
