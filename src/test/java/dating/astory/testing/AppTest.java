package dating.astory.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostRequestBody;
import dating.astory.model.user.User;
import dating.astory.model.user.UserBody;
import dating.astory.network.Api;
import dating.astory.network.ServerOverrideInterceptor;
import dating.astory.network.request.AuthRequest;
import dating.astory.network.request.PostPostRequest;
import dating.astory.network.request.PutUserRequest;
import dating.astory.network.request.UploadRequest;
import dating.astory.storage.Storage;
import dating.astory.ui.navigation.NavigationActivity;
import server.AppServer;

import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the app under Robolectric as Android starts it (the manifest's providers
 * set up before the first screen), pointed at a fresh server stand-in through {@code astory.server}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppServer server;

    @Before
    public void startHost() throws Exception {
        // Android creates the manifest's providers before the app's first screen; Robolectric
        // doesn't. The lifecycle dispatcher installs itself once per process, and Robolectric
        // makes a new App for each test in one process: it is let in again for this one.
        Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher")
                .getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        // Glide keeps the first test's App (and its assets) in a static, as a process keeps its
        // one App: each test's new App starts, as a new process would, without it.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "dating.astory.firebaseinitprovider");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "dating.astory.lifecycle-trojan");
        server = AppServer.start();
        System.setProperty(ServerOverrideInterceptor.PROPERTY, server.url());
    }

    @After
    public void stopHost() throws Exception {
        System.clearProperty(ServerOverrideInterceptor.PROPERTY);
        server.shutdown();
    }

    protected static Api api() {
        return App.getAppComponent().api();
    }

    protected static Storage storage() {
        return App.getAppComponent().storage();
    }

    /**
     * Signs in on this app as AuthPresenter does (the answer cached in Storage), then saves the
     * birthday as ProfileEditPresenter does.
     */
    protected static Session signIn(String facebookToken, String birthday) {
        Storage storage = storage();
        run(AuthRequest.create().social("facebook").token(facebookToken).api(api()).cache(storage::saveAuth));
        storage.setCurrentUser(setBirthday(storage.getSession(), birthday));
        assertTrue(App.get().isLoggedIn());
        return storage.getSession();
    }

    /** Another person, signed in on another device: nothing of theirs is stored on this one. */
    protected static Session otherUser(String facebookToken, String birthday) {
        Session session = run(AuthRequest.create().social("facebook").token(facebookToken).api(api())).getSession();
        setBirthday(session, birthday);
        return session;
    }

    private static User setBirthday(Session session, String birthday) {
        return run(PutUserRequest.create().session(session)
                .body(new UserBody(new User.Builder().birthday(birthday).build()))
                .api(api())).getUser();
    }

    /** Uploads a photo for the person and posts it, as PostUploader does; returns the post. */
    protected static Post postPhoto(Session who) throws IOException {
        return postPhoto(who, 0);
    }

    /**
     * Uploads an 8×8 JPEG (a picture that decodes: screens wait for it to load) for the person
     * and posts it as PostUploader does, answering the question (0: none); returns the post.
     */
    protected static Post postPhoto(Session who, long questionId) throws IOException {
        File photo = File.createTempFile("photo-", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        String url = run(UploadRequest.create().token(who.getToken()).mimeType("image/jpeg")
                .type(UploadRequest.TYPE_POST).filePath(photo.getPath()).api(api())).url;
        return run(PostPostRequest.create().token(who.getToken())
                .body(PostRequestBody.create().type(Post.TYPE_PHOTO).url(url).questionId(questionId)
                        .isPermanent(false).build())
                .api(api())).post;
    }

    /** Starts the launcher as Android does and lets its first requests come back. */
    protected static NavigationActivity launch() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Requests.idle();
        return activity;
    }

    /** Clicks a view as a tap does and lets the app answer. */
    protected static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size on screen: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("not clickable: " + view, view.performClick());
        Requests.idle();
    }

    /** Whether the app wrote a log line with the tag that contains the text. */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** Waits until a view with the text shows in the activity; returns it. */
    protected static TextView waitForText(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            collectText(activity.getWindow().getDecorView(), text, found);
            return !found.isEmpty();
        });
        assertTrue("no \"" + text + "\" on screen", !found.isEmpty());
        return found.get(0);
    }

    private static void collectText(View view, String text, List<TextView> found) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), text, found);
        }
    }
}
