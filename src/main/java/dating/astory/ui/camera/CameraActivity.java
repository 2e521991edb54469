/*
 * Runs a full-screen camera screen that takes photos, records video or opens a media library, and
 * forwards each button press to a CameraPresenter, which calls back through the
 * CameraInterfaceView methods to drive the CameraView and the controls. The presenter is built in
 * onCreate and shared by every listener and callback, so all of them depend on onCreate having
 * finished. Permission state is checked again on each resume and each tab change, which keeps the
 * permission overlay in step with the current mode. A finished capture opens ComposeActivity with
 * REQUEST_POST, and a successful result from it closes this screen too.
 */
package dating.astory.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvotra.camerakit.CameraView;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.QuestionManager;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.ui.camera.compose.ComposeActivity;
import dating.astory.ui.camera.library.LibraryBoxView;
import dating.astory.ui.camera.library.LibraryPresenter;
import dating.astory.ui.camera.view.ScrollableTabLayout;
import dating.astory.ui.common.BaseActivity;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;
import dating.astory.view.IconButton;

import javax.inject.Inject;

public class CameraActivity extends BaseActivity
        implements CameraInterfaceView, ScrollableTabLayout.OnTabSelectedListener {

    /**
     * Request code for ComposeActivity; onActivityResult finishes this screen only when this code
     * returns RESULT_OK.
     */
    public static final int REQUEST_POST = 1;

    /**
     * Intent key written by showForQuestion and read back in preview, so the question follows the
     * capture into the compose screen.
     */
    private static final String EXTRA_QUESTION = "EXTRA_QUESTION";
    private static final LogManager log = new LogManager("CameraActivity");
    /**
     * Passed to CameraView.setJpegQuality in onCreate for captured photos.
     */
    private static final int JPEG_QUALITY = 60;

    @Inject
    PermissionManager mPermissionManager;
    @Inject
    QuestionManager mQuestionManager;
    @Inject
    AnalyticsManager mAnalyticsManager;

    @BindView(R.id.camera)
    CameraView mCameraView;

    @BindView(R.id.progress)
    ProgressBar mProgressView;
    @BindView(R.id.permissions)
    View mPermissionsView;
    @BindView(R.id.scrollDelegate)
    View mScrollDelegate;
    @BindView(R.id.controls)
    ViewGroup mControlsView;

    @BindView(R.id.shutter)
    ShutterButton mShutterButton;
    @BindView(R.id.flash)
    FlashButton mFlashButton;
    @BindView(R.id.revert)
    CameraRevertButton mRevertButton;
    @BindView(R.id.close)
    IconButton mCloseButton;
    @BindView(R.id.recordingTime)
    RecordingTimeView mRecordingTimeView;
    @BindView(R.id.tabs)
    ScrollableTabLayout mTabLayout;
    @BindView(R.id.accessAudio)
    View mAudioAccessButton;
    @BindView(R.id.accessCamera)
    View mCameraAccessButton;
    @BindView(R.id.libraryBox)
    LibraryBoxView mLibraryBox;

    /**
     * Built in onCreate after the click listeners are set; the lambdas read this field only when a
     * click happens, so the late assignment is fine.
     */
    private CameraPresenter mPresenter;
    private TabDelegateController mTabDelegateController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Injection must come before any use of the managers, including the presenter built below.
        App.get().getUiComponent().inject(this);

        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        final CameraView cameraView = mCameraView;
        cameraView.setFocus(1);
        cameraView.setJpegQuality(JPEG_QUALITY);
        cameraView.setVideoQuality(1);

        // Every control sends its action to the presenter, which chooses what happens next and
        // calls back into this activity.
        mShutterButton.setOnClickListener(view -> mPresenter.clickOnShutter());
        mFlashButton.setOnClickListener(view -> mPresenter.clickOnFlash());
        mRevertButton.setOnClickListener(view -> mPresenter.clickOnRevert());
        mCloseButton.setOnClickListener(view -> mPresenter.clickOnClose());

        mAudioAccessButton.setOnClickListener(view -> mPresenter.clickOnAudioAccess());
        mCameraAccessButton.setOnClickListener(view -> mPresenter.clickOnCameraAccess());
        // Returning false leaves each touch unconsumed, so it is passed on to other handlers.
        mControlsView.setOnTouchListener((view, event) -> false);

        mRecordingTimeView.setOnMaxDurationReachedListener(() -> mPresenter.onMaxDurationReached());

        mPresenter = new CameraPresenter(this, this, mQuestionManager, mAnalyticsManager);
        // The presenter must exist here because it supplies the camera callback that receives
        // capture results.
        cameraView.setCameraListener(mPresenter.getCameraCallback());

        mTabDelegateController = new TabDelegateController(mTabLayout, mScrollDelegate);
        // setupTabs reads mPresenter.getMode(), so it has to run after the presenter is
        // constructed.
        setupTabs();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        log.d("density: %f, scaled density: %f", dm.density, dm.scaledDensity);

        String[] permissions = new String[] {Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When the check fails, all three permissions are requested in a single dialog; the result
        // goes through onRequestPermissionsResult.
        if (!PermissionManager.isPermissionsGranted(this, permissions)) {
            PermissionManager.requestPermissions(this, permissions);
        }

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starting the camera without camera permission would fail, so the preview starts only
        // once access is granted; audio is needed only for video.
        if (PermissionManager.isPermissionsGranted(this, Manifest.permission.CAMERA)) {
            mCameraView.start();
        }
        // Runs on every resume, so returning from the permission dialog or the system settings
        // refreshes the overlay; missing audio counts only in VIDEO mode.
        updatePermissionsRequest(mPresenter.getMode() == CameraMode.VIDEO);
    }

    /**
     * withAudio decides whether a missing audio permission should show in the overlay, as in video
     * mode.
     */
    private void updatePermissionsRequest(boolean withAudio) {
        boolean showCamera = !PermissionManager.isPermissionsGranted(this, Manifest.permission.CAMERA);
        boolean showAudio = !PermissionManager.isPermissionsGranted(this, Manifest.permission.RECORD_AUDIO);

        showPermissionsRequest(withAudio, showCamera, showAudio);
    }

    /**
     * The overlay is visible when camera access is missing, or audio access is missing while video
     * is true. The audio button appears only when video is also true.
     */
    private void showPermissionsRequest(boolean video, boolean showCamera, boolean showAudio) {
        if (showCamera || (showAudio && video)) {
            if (showCamera) {
                mCameraView.setBackgroundResource(R.color.color333);
                mCameraAccessButton.setVisibility(View.VISIBLE);
            } else {
                // Only audio is missing here, so the camera background is cleared and its access
                // button hidden; for example, on the video tab with camera granted and audio
                // denied, the overlay shows the audio button alone.
                mCameraView.setBackgroundResource(0);
                mCameraAccessButton.setVisibility(View.GONE);
            }

            mAudioAccessButton.setVisibility(showAudio && video ? View.VISIBLE : View.GONE);

            mPermissionsView.setVisibility(View.VISIBLE);
        } else {
            mPermissionsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the superclass pause so it is free while the activity is
        // in the background.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down before the camera view it listens to.
        mPresenter.destroy();
        mCameraView.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The injected manager handles the result before the superclass does.
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful post from the compose screen ends the camera flow as well; every other
        // result goes to the superclass.
        if (requestCode == REQUEST_POST && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showControls() {
        mControlsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        mControlsView.setVisibility(View.GONE);
    }

    @Override
    public void setIsVideoMode(boolean isVideoMode) {
        mShutterButton.setVideoMode(isVideoMode);
    }

    @Override
    public void setRecording(boolean isRecording) {
        mShutterButton.setRecording(isRecording);
        if (isRecording) {
            // Recording starts only if it is not already running, while the timer starts each
            // time, so a repeated call does not start a second recording.
            if (!mCameraView.isVideoRecording()) {
                mCameraView.startRecordingVideo();
            }
            mRecordingTimeView.start();
        } else {
            // Stops recording only if it is active; the timer is stopped in both cases.
            if (mCameraView.isVideoRecording()) {
                mCameraView.stopRecordingVideo();
            }
            mRecordingTimeView.stop();
        }
    }

    @Override
    public void takePhoto() {
        mCameraView.captureImage();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setFlashMode(int flashMode) {
        mCameraView.setFlash(flashMode);
        // Any nonzero flash mode shows the flash button as on.
        mFlashButton.setFlashOn(flashMode != 0);
    }

    @Override
    public void setFacing(int facing) {
        mCameraView.setFacing(facing);
        mRevertButton.setFront(facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    public void preview(String uri) {
        // The question extra is null when the screen was opened with show(), because no
        // EXTRA_QUESTION was set.
        ComposeActivity.show(this, uri, REQUEST_POST,
                getIntent().getParcelableExtra(EXTRA_QUESTION));
    }

    @Override
    public void setLibraryVisible(boolean visible, LibraryPresenter libraryPresenter) {
        mLibraryBox.setLibraryVisible(this, libraryPresenter, visible);
    }

    @Override
    public void setMode(CameraMode mode) {
    }

    @Override
    public void requestCameraPermission() {
        // shouldShowRequestPermissionRationale returns false both before the first request and
        // after a permanent denial; since onCreate already asked, false here sends the user to
        // system settings, where the permission can still be granted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            PermissionManager.requestPermissions(this, new String[] {Manifest.permission.CAMERA});
        } else {
            PermissionManager.showSystemSettings(this);
        }
    }

    @Override
    public void requestAudioPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionManager.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO});
        } else {
            PermissionManager.showSystemSettings(this);
        }
    }

    private void setupTabs() {
        mTabLayout.addOnTabSelectedListener(this);

        CameraMode mode = mPresenter.getMode();
        // The second argument selects the tab that matches the presenter's current mode, so the
        // initial selection follows the presenter.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_instagram).setTag(CameraMode.INSTAGRAM), mode == CameraMode.INSTAGRAM);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_facebook).setTag(CameraMode.FACEBOOK), mode == CameraMode.FACEBOOK);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_library).setTag(CameraMode.LIBRARY), mode == CameraMode.LIBRARY);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_video).setTag(CameraMode.VIDEO), mode == CameraMode.VIDEO);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.tab_photo).setTag(CameraMode.PHOTO), mode == CameraMode.PHOTO);
    }

    @Override
    public void onTabSelected(ScrollableTabLayout.Tab tab) {
        log.d("onTabSelected: %s", tab.getTag());
        CameraMode mode = (CameraMode) tab.getTag();
        // PHOTO needs only the camera permission, VIDEO also needs audio, and the other modes hide
        // the overlay because they do not use the camera preview.
        if (mode == CameraMode.PHOTO) {
            updatePermissionsRequest(false);
        } else if (mode == CameraMode.VIDEO) {
            updatePermissionsRequest(true);
        } else {
            showPermissionsRequest(false, false, false);
        }
        // The presenter is told the new mode only after the overlay has been updated.
        mPresenter.setMode(mode);
    }

    @Override
    public void onTabUnselected(ScrollableTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(ScrollableTabLayout.Tab tab) {

    }

    @Override
    public void showProgress() {
        // The shutter is disabled while progress shows, which blocks a second capture until
        // hideProgress enables it again.
        mShutterButton.setEnabled(false);
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mShutterButton.setEnabled(true);
        mProgressView.setVisibility(View.GONE);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, CameraActivity.class));
    }

    /**
     * The question becomes EXTRA_QUESTION, which preview forwards to ComposeActivity.
     */
    public static void showForQuestion(Context context, ScenarioMessage question) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(EXTRA_QUESTION, question);
        context.startActivity(intent);
    }
}
