package dating.astory.compose;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.testing.AppTest;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.camera.compose.ComposeActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J33, J34, J53: composing a story on the compose screen and publishing it. */
public class ComposeTest extends AppTest {

    /** J33: "Aa" adds a text layer that starts empty and takes the typed text. */
    @Test
    public void textLayerIsAddedEmptyAndEdited() throws Exception {
        signIn("facebook-token-ann", "1990-07-15");
        ComposeActivity compose = compose(photo());
        // The story's question picker comes first; it is skipped.
        waitFor(() -> compose.findViewById(R.id.skip) != null && compose.findViewById(R.id.skip).isShown());
        click(compose.findViewById(R.id.skip));

        click(compose.findViewById(R.id.insertText));
        View textEdit = compose.getSupportFragmentManager().findFragmentByTag("TextEdit").getView();
        EditText input = textEdit.findViewById(R.id.textInput);
        assertEquals("", input.getText().toString());

        input.setText("Hello there");
        click(textEdit.findViewById(R.id.done));
        waitForText(compose, "Hello there");
    }

    /** A photo as the camera saves it to the cache. */
    private static String photo() throws Exception {
        File file = new File(App.get().getCacheDir(), "photo-" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        return file.getPath();
    }

    /** The compose screen as CameraPresenter.preview starts it for a photo. */
    private static ComposeActivity compose(String path) {
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeActivity.show(camera, path, CameraActivity.REQUEST_POST);
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        idle();
        return compose;
    }
}
