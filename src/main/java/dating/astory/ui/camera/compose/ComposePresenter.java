/*
 * Drives the post-composing screen by linking a view model taken from the coordinator to the
 * PostView. onViewCreated subscribes to the model's question list, controls state, input file,
 * layer additions and removals, and volume, and forwards each to the view. User actions such as
 * setQuestion, editLayer and insertTextLayer write layers and a controls state into the model, and
 * those changes reach the view through the subscriptions. destroy drops every subscription.
 */
package dating.astory.ui.camera.compose;

import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.manager.QuestionManager;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.model.util.TempFile;
import dating.astory.storage.Storage;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayer;
import dating.astory.ui.camera.compose.overlays.layer.DrawLayerFactory;
import dating.astory.ui.camera.compose.overlays.layer.ImageLayer;
import dating.astory.ui.camera.compose.overlays.layer.Layer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayer;
import dating.astory.ui.camera.compose.overlays.layer.TextLayerFactory;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.ErrorManager;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

public class ComposePresenter {
    private static final LogManager log = new LogManager("PostPresenter");
    @Inject QuestionManager mQuestionManager;
    @Inject Storage mStorage;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject ErrorManager mErrorManager;
    private final PostView mPostView;
    private PostViewModel mModel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private TextLayerFactory mTextLayerFactory;
    private DrawLayerFactory mDrawLayerFactory;
    private ScenarioMessage mQuestion;
    private PostPresenterCoordinator mCoordinator;

    ComposePresenter(PostView view,
                     PostPresenterCoordinator coordinator,
                     TextLayerFactory textLayerFactory,
                     DrawLayerFactory drawLayerFactory){
        // Fills the @Inject fields before anything else, because onViewCreated reads the question
        // manager, storage and analytics through them.
        App.get().getUiComponent().inject(this);
        mPostView = view;
        mCoordinator = coordinator;

        // The model comes from the coordinator rather than being built here, so this presenter
        // reads and writes the coordinator's model.
        mModel = mCoordinator.getViewModel();
        mTextLayerFactory = textLayerFactory;
        mDrawLayerFactory = drawLayerFactory;
    }

    void onViewCreated() {
        // onQuestionsGot only picks a starting controls state while no question has been chosen.
        mDisposables.add(
                mQuestionManager.getQuestions()
                        .subscribe(this::onQuestionsGot));

        mDisposables.add(mModel
                .getControlsState()
                .subscribe(this::onControlsStateChanged));

        // A BehaviorSubject replays its latest value on subscribe, so a file set before
        // onViewCreated still reaches the view.
        BehaviorSubject<TempFile> inputFile = mModel.getInputFile();
        mDisposables.add(
                inputFile.subscribe(mPostView::setContentFile));

        // A PublishSubject does not replay, so the view receives only layers emitted after this
        // subscription.
        PublishSubject<Layer> layerAddedObservable = mModel.getLayerAddedObservable();
        mDisposables.add(
                layerAddedObservable.subscribe(mPostView::addLayer));

        PublishSubject<Layer> layerRemovedObservable = mModel.getLayerRemovedObservable();
        mDisposables.add(
                layerRemovedObservable.subscribe(mPostView::removeLayer));

        BehaviorSubject<Boolean> volumeObservable = mModel.getVolumeObservable();
        mDisposables.add(
                volumeObservable.subscribe(mPostView::setVolume));

        // The tutorial and its analytics event run once: the flag is stored right after showing
        // it, so later screens skip this block.
        if (mStorage.isFirstQuestion()){
            mAnalyticsManager.sendEvent("add_content_onb_scr5_view");
            mPostView.showFirstQuestionTutorial();
            mStorage.setFirstQuestion();
        }
    }

    void setInputFile(TempFile inputFile){
        mModel.setInputFile(inputFile);
    }

    /**
     * Setting mQuestion makes later onQuestionsGot calls ignore the list, and the question's text
     * layer is added before switching to MAIN.
     */
    void setQuestion(@NonNull ScenarioMessage question) {
        mQuestion = question;
        TextLayer textLayer = mTextLayerFactory.createQuestionLayer(question);
        mModel.addLayer(textLayer);
        mModel.setControlsState(PostControlsState.MAIN);
    }

    void setupModel() {
        // The new draw layer is both added to the model and made the editing target, so drawing
        // has a layer ready.
        DrawLayer drawLayer = mDrawLayerFactory.createLayer();
        mModel.addLayer(drawLayer);
        mModel.setEditingDrawLayer(drawLayer);
    }

    void onCancelButtonClick() {
        mCoordinator.close();
    }

    void onUploading() {
        // The view is told about success before the coordinator closes the screen.
        mPostView.onSuccess();
        mCoordinator.close();
    }

    /**
     * With no chosen question, an empty list gives MAIN and a list of three gives QUESTION; once
     * mQuestion is set, nothing changes.
     */
    final void onQuestionsGot(List<ScenarioMessage> questions) {
        if (mQuestion == null){
            if (questions.isEmpty()) {
                mModel.setControlsState(PostControlsState.MAIN);
            } else {
                mModel.setControlsState(PostControlsState.QUESTION);
            }
        }
    }

    final void onControlsStateChanged(PostControlsState state) {
        // Any state without a case here leaves the view unchanged.
        switch (state){
            case MAIN: mPostView.showControls(); break;
            case TEXT: mPostView.showTextEdit(); break;
            case QUESTION: mPostView.showQuestions(); break;
            case ANSWER: mPostView.showAnswer(); break;
            case DRAW: mPostView.showDraw(); break;
        }
    }

    void editLayer(Layer layer) {
        if (layer instanceof TextLayer){
            TextLayer textLayer = (TextLayer) layer;
            // A text layer is taken out of the model while it is edited; a draw layer below stays
            // in the model.
            mModel.removeLayer(layer);

            mModel.setEditingTextLayout(textLayer);
            mModel.setControlsState(PostControlsState.TEXT);
        } else if (layer instanceof DrawLayer) {
            DrawLayer drawLayer = (DrawLayer) layer;
            mModel.setEditingDrawLayer(drawLayer);
            mModel.setControlsState(PostControlsState.DRAW);
        } else if (layer instanceof ImageLayer) {
            // Tapping an image layer does not edit the image; it starts a new text layer instead.
            insertTextLayer();
        } else {
            // A null layer fails every instanceof check and also ends here, with "null" in the
            // message.
            throw new UnsupportedOperationException("Unsupported layer type: " + layer);
        }
    }

    void insertTextLayer() {
        // The new text layer becomes the editing target only; it is not added to the model here.
        mModel.setEditingTextLayout(mTextLayerFactory.createTextLayer());
        mModel.setControlsState(PostControlsState.TEXT);
    }

    void close() {
        mPostView.close();
    }

    void destroy() {
        // clear disposes every subscription but keeps the container usable, so onViewCreated could
        // subscribe again.
        mDisposables.clear();
    }
}
