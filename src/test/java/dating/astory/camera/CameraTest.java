/*
 * Exercises the camera screen reached from the profile tab's add button: asking for permissions,
 * taking a photo, and picking pictures from the device, Facebook and Instagram tabs. openCamera
 * builds the screen, cameraTab switches tabs by index, and library and find search the view tree
 * for the grid currently shown. compose drains the activities the camera started for a result
 * until the compose screen appears and returns its intent. DeviceMedia stands in for the device's
 * media store, so the library tab has exactly one local photo, whose path the test reads back.
 */
package dating.astory.camera;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.testing.AppTest;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.camera.compose.ComposeActivity;
import dating.astory.ui.navigation.NavigationActivity;

import static dating.astory.testing.Lists.scrollTo;
import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Screens.tab;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Capture and library of the camera screen, opened from my profile's "add" button. */
public class CameraTest extends AppTest {

    /**
     * Order matters: the camera's request is compared as a list against this array, and the same
     * order is used when the grant results are delivered.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void cameraAsksItsPermissionsAndAPhotoOpensCompose() {
        signIn("facebook-token-ann", "1990-07-15");
        ActivityController<CameraActivity> controller = openCamera();
        CameraActivity camera = controller.get();
        // Only the most recent permission request is read; its request code is needed to answer it
        // below.
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        assertTrue(camera.findViewById(R.id.permissions).isShown());

        // The system's permission dialog: granted, the answer delivered, the screen resumed.
        controller.pause();
        // Granting at the application level comes before delivering the result, so any permission
        // check after resume sees the grants too.
        shadowOf(App.get()).grantPermissions(PERMISSIONS);
        // The result is handed straight to the activity with one granted entry per permission, in
        // the order of PERMISSIONS.
        camera.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        waitFor(() -> camera.findViewById(R.id.shutter).isShown());
        assertFalse(camera.findViewById(R.id.permissions).isShown());

        // Index 4 is the photo tab in the order documented on cameraTab.
        cameraTab(camera, 4);
        click(camera.findViewById(R.id.shutter));
        Intent compose = compose(camera);
        // The compose screen receives a file path; a non-zero length shows the shutter wrote a
        // picture into it.
        assertTrue(new File(compose.getStringExtra("path")).length() > 0);
    }

    /** A photo needs no microphone: with the camera allowed and the microphone not, the photo tab shows no permission overlay. */
    @Test
    public void photoTabNeedsNoMicrophone() {
        signIn("facebook-token-ann", "1990-07-15");
        // Storage and camera are granted while RECORD_AUDIO is left out, unlike the first test.
        shadowOf(App.get()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraActivity camera = openCamera().get();

        cameraTab(camera, 4);
        waitFor(() -> camera.findViewById(R.id.shutter).isShown());
        assertFalse(camera.findViewById(R.id.permissions).isShown());
    }

    @Test
    public void libraryShowsDeviceFacebookAndInstagramPhotos() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        // Ann posts two photos; the Facebook and Instagram tabs are later each expected to hold
        // two items.
        postPhoto(ann);
        postPhoto(ann);
        // DeviceMedia is registered under the MediaStore authority, so the app's media queries are
        // answered by it.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        shadowOf(App.get()).grantPermissions(PERMISSIONS);
        // Ann signed in with Facebook on this device: the SDK holds her token.
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token-ann",
                App.get().getString(R.string.facebook_app_id), ann.getUserId(), Collections.singleton("user_photos"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null));
        CameraActivity camera = openCamera().get();

        cameraTab(camera, 2);
        // One item matches the single row DeviceMedia returns for images.
        waitFor(() -> library(camera).getAdapter().getItemCount() == 1);
        click(library(camera).getChildAt(0).findViewById(R.id.libraryItem));
        // Picking the local item sends the provider's file path on to compose unchanged.
        assertEquals(DeviceMedia.photo.getPath(), compose(camera).getStringExtra("path"));

        cameraTab(camera, 1);
        waitFor(() -> library(camera).getAdapter().getItemCount() == 2);
        assertEquals(2, library(camera).getAdapter().getItemCount());

        cameraTab(camera, 0);
        // Before the Instagram login the tab shows no items, only a button to connect.
        assertEquals(0, library(camera).getAdapter().getItemCount());
        // The first shown Button under the grid's parent is taken as the connect button; find
        // accepts the ViewParent because it takes an Object.
        click(find(library(camera).getParent(), android.widget.Button.class));
        // The login page is looked up as the WebView inside the most recent dialog.
        WebView login = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // The login page sends the browser on to the redirect address with the token.
        shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login,
                camera.getString(R.string.instagram_redirect_uri) + "#access_token=" + ann.getToken());
        waitFor(() -> library(camera).getAdapter().getItemCount() == 2);
        assertEquals(2, library(camera).getAdapter().getItemCount());
    }

    /** My profile tab's "add" button, and the camera screen it starts. */
    private static ActivityController<CameraActivity> openCamera() {
        NavigationActivity home = launch();
        tab(home, "Profile");
        // The add button may lie below the visible part of the profile page, so the page is
        // scrolled to it first.
        click(scrollTo(home.findViewById(R.id.page), R.id.addMedia));
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        // idle lets the work queued by setup run before the controller is returned.
        idle();
        return controller;
    }

    /** Waits for the compose screen the camera starts for its result (other starts passed over). */
    private static Intent compose(CameraActivity camera) {
        // A one-element array is used because the lambda cannot assign a local variable.
        Intent[] compose = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(camera).getNextStartedActivityForResult();
            // Each poll pops started-for-result intents until compose is found or the queue is
            // empty; entries popped before it are discarded and cannot be read again.
            for (; started != null && compose[0] == null; started = shadowOf(camera).getNextStartedActivityForResult()) {
                ComponentName component = started.intent.getComponent();
                if (component != null && component.getClassName().equals(ComposeActivity.class.getName())) {
                    compose[0] = started.intent;
                }
            }
            return compose[0] != null;
        });
        // The assertion gives a clear message when waiting ended without a compose intent.
        assertNotNull("compose not started", compose[0]);
        return compose[0];
    }

    /** Taps the camera's tab: 0 Instagram, 1 Facebook, 2 library, 3 video, 4 photo. */
    private static void cameraTab(CameraActivity camera, int index) {
        // The first child of R.id.tabs holds one view per tab, so index picks a tab in the order
        // listed above.
        ViewGroup strip = (ViewGroup) ((ViewGroup) camera.findViewById(R.id.tabs)).getChildAt(0);
        click(strip.getChildAt(index));
    }

    private static RecyclerView library(CameraActivity camera) {
        RecyclerView grid = find(camera.findViewById(R.id.libraryBox), RecyclerView.class);
        assertNotNull("no library shown", grid);
        return grid;
    }

    /**
     * Depth-first search that returns the first matching view that is shown; a match that is
     * hidden is not returned, but if it is a ViewGroup its children are still searched. Null means
     * no shown match.
     */
    private static <T extends View> T find(Object view, Class<T> type) {
        if (type.isInstance(view) && ((View) view).isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The device's media provider: one photo in the camera folder, no thumbnails, no videos. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static so the test can read the path; it stays null until the provider's onCreate has
         * run.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            try {
                // A fresh temporary file per provider creation, so runs do not share a picture.
                photo = File.createTempFile("IMG_0001", ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    // A few bytes are written so the file exists with content.
                    out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
                }
            } catch (java.io.IOException e) {
                // The IOException is rethrown unchecked because onCreate cannot declare it, which
                // fails the test.
                throw new AssertionError(e);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the columns that were asked for; any URI other than external images
            // gets it back empty, so videos and thumbnails find nothing.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // DATA gets the file path, _ID gets 1, and any other requested column gets the
                    // file's modification time.
                    if (projection[i].equals(MediaStore.Images.Media.DATA)) row[i] = photo.getPath();
                    else if (projection[i].equals(MediaStore.Images.Media._ID)) row[i] = 1L;
                    else row[i] = photo.lastModified();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The remaining provider calls do nothing: null for type and insert, 0 rows for delete and
         * update.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
