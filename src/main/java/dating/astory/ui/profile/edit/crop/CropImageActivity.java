/*
 * Lets the user crop an image, passed as the intent's data uri, inside an oval frame, and returns
 * the crop to the caller as a PNG in the cache directory. show starts the screen for a result.
 * onCreate builds the view holder, sets up the crop view and loads the uri through onNewIntent.
 * The done button calls clickCrop, which saves the crop asynchronously, and the library then calls
 * onCropImageComplete. That method sets RESULT_OK with the output uri, or RESULT_CANCELED, and
 * finishes. The completion listener is attached only between onStart and onStop.
 */
package dating.astory.ui.profile.edit.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.theartofdev.edmodo.cropper.CropImageView;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;
import dating.astory.util.Constants;

import java.io.File;
import java.io.IOException;

public class CropImageActivity extends BaseActivity implements CropImageView.OnCropImageCompleteListener {
    /**
     * Used as both the requested width and the requested height of the saved crop, so the output
     * is held to 150 by 150.
     */
    private static final int MAX_AVATAR_SIZE = 150;
    private CropImageViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // The holder must exist before setupView and onNewIntent run, because both reach the crop
        // view through it.
        mViewHolder = new CropImageViewHolder(this);


        setupActionBar();
        setupView();
        // The launching intent takes the same path as any later intent, so the first image loads
        // here; an intent without a uri throws during creation.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri imageUri = intent.getData();
        if (imageUri == null) {
            throw new IllegalArgumentException("You must set image uri for cropping");
        }
        // Each new intent replaces the image being cropped; loading runs asynchronously in the
        // crop view.
        mViewHolder.cropImageView.setImageUriAsync(imageUri);
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            // The up button shows a close icon; a tap on it reaches onOptionsItemSelected, which
            // calls onBackPressed.
            ab.setHomeAsUpIndicator(R.drawable.vic_close);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupView() {
        mViewHolder.doneButton.setOnClickListener(v -> clickCrop());
        // A fixed aspect ratio combined with the oval shape keeps the selection from being
        // stretched freely.
        mViewHolder.cropImageView.setFixedAspectRatio(true);
        mViewHolder.cropImageView.setCropShape(CropImageView.CropShape.OVAL);
        mViewHolder.cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        mViewHolder.cropImageView.setAutoZoomEnabled(true);
        mViewHolder.cropImageView.setShowProgressBar(true);
        mViewHolder.cropImageView.setScaleType(CropImageView.ScaleType.CENTER);
    }

    private void clickCrop() {
        Uri outputUri;
        try {
            // Each tap creates a new, uniquely named file in the cache directory, so a repeated
            // tap never writes over an earlier output; the file starts empty and the asynchronous
            // save fills it.
            outputUri = Uri.fromFile(File.createTempFile("avatar", ".png", getCacheDir()));
        } catch (IOException e) {
            // The click handler cannot throw a checked IOException, so the failure is wrapped and
            // crashes the app.
            throw new RuntimeException("Failed to create temp file for output image", e);
        }
        // The result arrives later in onCropImageComplete, but only while the listener registered
        // in onStart is still set.
        mViewHolder.cropImageView.saveCroppedImageAsync(outputUri,
            Bitmap.CompressFormat.PNG,
            60,
            MAX_AVATAR_SIZE,
            MAX_AVATAR_SIZE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered here and cleared in onStop, so the crop view never calls back
        // into a stopped activity.
        mViewHolder.cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        mViewHolder.cropImageView.setOnCropImageCompleteListener(null);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // A failed crop, or one without an output uri, ends the screen as cancelled, so callers
        // get RESULT_OK only when the data uri is present.
        if (!result.isSuccessful() || result.getUri() == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setData(result.getUri());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Callers must match request code REQUEST_CODE_CROP in onActivityResult to receive the cropped
     * uri.
     */
    public static void show(@NonNull Activity activity, @NonNull Uri uri) {
        // The uri travels as the intent data, which onNewIntent reads back when the activity
        // starts.
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(uri);
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_CROP);
    }
}
