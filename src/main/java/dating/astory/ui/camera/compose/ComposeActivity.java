/*
 * Full-screen activity for editing a photo or video before posting: it shows the media file named
 * in the launching intent and lets text and drawing layers be placed over it in a MotionView.
 * onCreate injects dependencies, binds views, wires MotionView gestures to the ComposePresenter,
 * builds all presenters around one PostPresenterCoordinator and PostViewModel, then handles the
 * starting intent. The presenter drives the screen back through the PostView callbacks, which
 * switch fragments, add or remove layers and finish the activity. The result stays RESULT_CANCELED
 * until onSuccess sets RESULT_OK.
 */
package dating.astory.ui.camera.compose;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ComposeManager;
import dating.astory.manager.PermissionManager;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.model.util.TempFile;
import dating.astory.storage.Storage;
import dating.astory.ui.camera.compose.overlays.draw.DrawPresenter;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayerFactory;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayerFactory;
import dating.astory.ui.camera.compose.overlays.text.TextEditPresenter;
import dating.astory.ui.camera.compose.overlays.widget.MotionView;
import dating.astory.ui.camera.compose.question.SelectQuestionPresenter;
import dating.astory.ui.common.BaseActivity;
import dating.astory.view.MultiContentView;
import dating.astory.view.TextureVideoView;
import dating.astory.view.tutorial.TutorialsView;

import javax.inject.Inject;

/*****
 * компонент для создания контента
 *****/
public class ComposeActivity extends BaseActivity implements PostView {

    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_QUESTION = "question";

    @Inject
    ComposeManager mComposeManager;
    @Inject
    PermissionManager mPermissionManager;
    @Inject
    Storage mStorage;

    @BindView(R.id.motionView)
    MotionView mMotionView;

    @BindView(R.id.photo)
    ImageView mPhotoView;
    @BindView(R.id.video)
    TextureVideoView mVideoView;
    @BindView(R.id.tutorial)
    TutorialsView mTutorialView;
    @BindView(R.id.multiContentContainer)
    View mMultiContentContainer;
    @BindView(R.id.progress)
    ProgressBar mProgressView;

    private MultiContentView mMultiContentView;
    private PostViewModel mViewModel;
    private ComposePresenter mPresenter;
    private ComposeFragmentCoordinator mFragmentCoordinator;
    /**
     * Set by onSuccess; when true, close leaves the temporary files in place.
     */
    private boolean mIsUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_compose);
        // Injection and view binding have to happen before the bound views are used below.
        App.get().getUiComponent().inject(this);
        ButterKnife.bind(this);

        mMultiContentView = new MultiContentView(mPhotoView, mVideoView, mMultiContentContainer);
        mMultiContentView.setVideoLooping(true);
        mMultiContentView.setVolume(1);
        mMultiContentView.setSignature(String.valueOf(System.currentTimeMillis()));
        // These lambdas read mPresenter when they fire on later user events, after
        // createPresenters has assigned it.
        mMotionView.setOnEditLayerListener(layer -> mPresenter.editLayer(layer));
        mMotionView.setOnSingleTapOnEmptySpaceListener(() -> mPresenter.insertTextLayer());
        mMotionView.setOnReadyListener(() -> {
            if (mViewModel != null) {
                mViewModel.setReady(true);
            }
        });
        // Runs on every layout pass, after onCreate has created mViewModel, so the model's display
        // size follows the view's size.
        mMotionView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            mViewModel.setDisplayWidth(mMotionView.getWidth());
            mViewModel.setDisplayHeight(mMotionView.getHeight());
        });

        createPresenters();
        // Any exit that does not pass through onSuccess reports a cancel to the caller.
        setResult(RESULT_CANCELED);
        // The starting intent goes through the same parsing as later intents; this must follow
        // createPresenters because it calls mPresenter.
        onNewIntent(getIntent());
    }

    private void createPresenters() {

        mViewModel = new PostViewModel();
        TextLayerFactory textLayerFactory = new TextLayerFactory(this);
        DrawLayerFactory drawLayerFactory = new DrawLayerFactory(this);
        // Presenters are built first with the shared coordinator and then registered on it, since
        // each constructor needs the coordinator.
        PostPresenterCoordinator postPresenterCoordinator = new PostPresenterCoordinator(mViewModel);

        PostControlsPresenter controlsPresenter = new PostControlsPresenter(postPresenterCoordinator, textLayerFactory, drawLayerFactory);
        TextEditPresenter textEditPresenter = new TextEditPresenter(postPresenterCoordinator);
        SelectQuestionPresenter questionsPresenter = new SelectQuestionPresenter(postPresenterCoordinator, textLayerFactory);
        DrawPresenter drawPresenter = new DrawPresenter(postPresenterCoordinator);
        mPresenter = new ComposePresenter(this, postPresenterCoordinator, textLayerFactory, drawLayerFactory);

        postPresenterCoordinator.setRootPresenter(mPresenter);
        postPresenterCoordinator.setControlsPresenter(controlsPresenter);
        postPresenterCoordinator.setTextEditPresenter(textEditPresenter);
        postPresenterCoordinator.setQuestionsPresenter(questionsPresenter);
        postPresenterCoordinator.setDrawPresenter(drawPresenter);

        mFragmentCoordinator = new ComposeFragmentCoordinator(getSupportFragmentManager(), postPresenterCoordinator);
        // Called only after every presenter is registered on the coordinator.
        mPresenter.onViewCreated();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String path = intent.getStringExtra(EXTRA_PATH);
        if (path == null) {
            // A missing path fails the launch with IllegalArgumentException instead of opening an
            // editor with nothing to show.
            throw new IllegalArgumentException("EXTRA_PATH should be set");
        }
        mPresenter.setInputFile(new TempFile(path));
        mPresenter.setupModel();

        // Optional; only the show overload that takes a question sets it.
        ScenarioMessage scenarioMessage = intent.getParcelableExtra(EXTRA_QUESTION);
        if (scenarioMessage != null) {
            mPresenter.setQuestion(scenarioMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMotionView.resume();
        mMultiContentView.resume();
        mMultiContentView.startVideo();
        // Storage write permission is requested on every resume.
        PermissionManager.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMotionView.pause();
        mMultiContentView.pauseVideo();
        mMultiContentView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMotionView.destroy();
        mPresenter.destroy();
    }

    /**
     * super is not called, so back only leaves the screen when the presenter calls close.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onCancelButtonClick();
    }

    @Override
    public void setContentFile(TempFile contentFile) {
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        mIsUploading = true;
    }

    @Override
    public void close() {
        if (!mIsUploading) {
            // Temp files are deleted only when no upload was started.
            mViewModel.removeTmpFiles();
        }
        finish();
    }

    @Override
    public void showControls() {
        mFragmentCoordinator.showControls();
    }

    @Override
    public void showTextEdit() {
        mFragmentCoordinator.showTextEdit();
    }

    @Override
    public void showQuestions() {
        mFragmentCoordinator.showQuestions();
    }

    @Override
    public void showAnswer(){

        mFragmentCoordinator.showAnswer();
    }

    @Override
    public void showDraw() {
        mFragmentCoordinator.showDraw();
    }

    @Override
    public void addLayer(Layer layer) {
        mMotionView.addLayer(layer);
    }

    @Override
    public void removeLayer(Layer layer) {
        mMotionView.removeLayer(layer);
    }

    @Override
    public void showFirstQuestionTutorial() {
        mTutorialView.showFirstQuestionTutorial();
    }

    @Override
    public void setVolume(boolean isOn) {
        // Maps the flag to full volume or silence on both the content and the overlay view.
        mMultiContentView.setVolume(isOn ? 1 : 0);
        mMotionView.setVolume(isOn ? 1 : 0);
    }

    /**
     * Launches for result; the caller receives RESULT_OK only after onSuccess.
     */
    public static void show(Activity context, String path, int requestCode) {
        Intent intent = new Intent(context, ComposeActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivityForResult(intent, requestCode);
    }

    public static void show(Activity context, String path, int requestCode, ScenarioMessage question) {
        Intent intent = new Intent(context, ComposeActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_QUESTION, question);
        context.startActivityForResult(intent, requestCode);
    }
}
