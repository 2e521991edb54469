/*
 * Tests the story compose screen: adding and dragging a text layer, publishing a photo, and a
 * failed upload. Helpers write a small JPEG into the cache and open ComposeActivity through its
 * own show method, so the screen receives the extras it normally gets. Robolectric records service
 * starts instead of running them. runUploadCommand therefore takes the next recorded intent for
 * ComposeService and delivers it to a ServiceController, creating the controller on first use and
 * reusing it afterwards. The notification tray is read through the shadow NotificationManager
 * under a single fixed id.
 */
package dating.astory.compose;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.post.Post;
import dating.astory.network.request.GetPostsRequest;
import dating.astory.service.ComposeService;
import dating.astory.testing.AppTest;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.camera.compose.ComposeActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.waitFor;
import static dating.astory.testing.Requests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Composing a story on the compose screen and publishing it. */
public class ComposeTest extends AppTest {

    /**
     * The notification id under which the upload notification is looked up in the tray.
     */
    private static final int UPLOAD_NOTIFICATION = 1348;

    /**
     * "Aa" adds a text layer that starts empty and takes the typed text; dragged, it shows its
     * border where it now stands.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textLayerIsAddedEmptyAndEdited() throws Exception {
        signIn("facebook-token-ann", "1990-07-15");
        ComposeActivity compose = compose(photo());
        skipQuestion(compose);

        click(compose.findViewById(R.id.insertText));
        View textEdit = compose.getSupportFragmentManager().findFragmentByTag("TextEdit").getView();
        EditText input = textEdit.findViewById(R.id.textInput);
        // A new text layer must start with an empty input.
        assertEquals("", input.getText().toString());

        input.setText("Hello there");
        click(textEdit.findViewById(R.id.done));
        View layer = waitForText(compose, "Hello there");

        View motion = compose.findViewById(R.id.motionView);
        // Touch point is the layer's centre in motionView coordinates: with translation 100,200
        // and size 80x40 it is 140,220.
        float x = layer.getTranslationX() + layer.getWidth() / 2f;
        float y = layer.getTranslationY() + layer.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down, a move of 30 right and 20 down, then up, all sharing one downTime, make a single
        // drag gesture.
        motion.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        motion.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + 30, y + 20, 0));
        motion.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x + 30, y + 20, 0));
        // The view is drawn into an ARGB bitmap so the border can be checked pixel by pixel.
        Bitmap drawn = Bitmap.createBitmap(motion.getWidth(), motion.getHeight(), Bitmap.Config.ARGB_8888);
        motion.draw(new Canvas(drawn));
        // Position is read again after the drag, so the check looks where the layer now stands,
        // not where it started.
        int midX = (int) (layer.getTranslationX() + layer.getWidth() / 2f);
        int top = (int) layer.getTranslationY();
        boolean border = false;
        // Samples three rows around the top edge at its centre and accepts a red channel above
        // 0x40, which allows the border to be one pixel off.
        for (int dy = -1; dy <= 1; dy++) border |= Color.red(drawn.getPixel(midX, top + dy)) > 0x40;
        assertTrue("no border at the top of the dragged layer", border);
    }

    /** The post button renders, uploads and posts the photo while "Uploading…" shows. */
    @Test
    public void photoStoryIsPostedWhileUploadingShows() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        post(compose(photo()));

        // The first command creates the service; its notification must already read "Uploading…".
        ServiceController<ComposeService> service = runUploadCommand(null);
        assertEquals("Uploading…", title(tray().getNotification(UPLOAD_NOTIFICATION)));
        waitFor(() -> !posts(ann).isEmpty());
        assertEquals(Post.TYPE_PHOTO, posts(ann).get(0).getType());
        // A further command goes to the same service instance; once it has run, the upload
        // notification is gone.
        runUploadCommand(service);
        assertNull(tray().getNotification(UPLOAD_NOTIFICATION));
    }

    /** A photo that can't be loaded ends in "Upload failed" with Retry and Cancel. */
    @Test
    public void failedUploadOffersRetryAndCancel() throws Exception {
        signIn("facebook-token-ann", "1990-07-15");
        String photo = photo();
        ComposeActivity compose = compose(photo);
        skipQuestion(compose);
        // The photo is deleted after composing but before posting, so the upload cannot load it.
        new File(photo).delete();
        click(compose.findViewById(R.id.post));

        // Two commands are delivered, the first creating the service and the second reusing it,
        // before the tray is read.
        runUploadCommand(runUploadCommand(null));
        Notification failed = tray().getNotification(UPLOAD_NOTIFICATION);
        assertEquals("Upload failed", title(failed));
        // Retry must be the first action and Cancel the second.
        assertEquals("Retry", failed.actions[0].title.toString());
        assertEquals("Cancel", failed.actions[1].title.toString());
    }

    /** A photo as the camera saves it to the cache. */
    private static String photo() throws Exception {
        // The file name carries the current time so repeated calls in one run get separate files.
        File file = new File(App.get().getCacheDir(), "photo-" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 60x80 bitmap saved as JPEG at quality 60 gives a small, real, decodable
            // photo.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        return file.getPath();
    }

    /**
     * The story's question picker comes first; it is skipped until the controls show (the picker
     * comes back when the questions arrive again before one is chosen).
     */
    private static void skipQuestion(ComposeActivity compose) {
        // The lambda runs on every poll: it clicks Skip whenever the picker shows and reports done
        // only once the post button is visible, so a picker that reappears is skipped again.
        waitFor(() -> {
            View skip = compose.findViewById(R.id.skip);
            if (skip != null && skip.isShown()) click(skip);
            View post = compose.findViewById(R.id.post);
            return post != null && post.isShown();
        });
    }

    private static void post(ComposeActivity compose) {
        skipQuestion(compose);
        click(compose.findViewById(R.id.post));
    }

    /** Android runs the next command the app sends to its upload service (creating it the first time). */
    private static ServiceController<ComposeService> runUploadCommand(ServiceController<ComposeService> service) {
        // A one-element array lets the lambda hand the found intent back to this method.
        Intent[] command = new Intent[1];
        waitFor(() -> (command[0] = nextUploadCommand()) != null);
        assertNotNull("no command sent to the upload service", command[0]);
        // Only the first call builds and creates the service; later calls deliver commands to the
        // same controller.
        if (service == null) service = Robolectric.buildService(ComposeService.class, command[0]).create();
        // Delivers the intent as a start command with flags 0 and start id 1, then idles so its
        // queued work runs.
        service.withIntent(command[0]).startCommand(0, 1);
        idle();
        return service;
    }

    /**
     * Pops recorded service starts until one targets ComposeService, discarding others and intents
     * without a component; returns null when the queue runs out.
     */
    private static Intent nextUploadCommand() {
        Intent command;
        do {
            command = shadowOf(App.get()).getNextStartedService();
        } while (command != null && (command.getComponent() == null
                || !command.getComponent().getClassName().equals(ComposeService.class.getName())));
        return command;
    }

    private static List<Post> posts(Session who) {
        return run(GetPostsRequest.create().session(who).userId(who.getUserId()).api(api())).getPosts();
    }

    private static ShadowNotificationManager tray() {
        return shadowOf((NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String title(Notification notification) {
        // Reads the title the notification builder stored under EXTRA_TITLE.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /** The compose screen as CameraPresenter.preview starts it for a photo. */
    private static ComposeActivity compose(String path) {
        // ComposeActivity.show is called from a bare activity; the intent it starts is read from
        // that activity's shadow and used to build the compose screen.
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeActivity.show(camera, path, CameraActivity.REQUEST_POST);
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        idle();
        return compose;
    }
}
